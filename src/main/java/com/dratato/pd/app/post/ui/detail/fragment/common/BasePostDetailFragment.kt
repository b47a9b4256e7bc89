/*
 * Base class for post detail screens. It watches the parent PostDetailMainFragment's post LiveData
 * and copies each post into this fragment's own view model. It sets the post type from
 * ChannelCache when the cache has one, then calls the subclass's bindDetail. It also holds shared
 * helpers for loading the round avatar, opening navigation and opening the author's profile. A
 * sticky "Person" EventMessage opens that profile; the tag is the same fromTag that openPersonPage
 * passes to LoginActivity.
 */
package com.dratato.pd.app.post.ui.detail.fragment.common

import android.content.Intent
import android.os.Bundle
import android.widget.ImageView
import androidx.lifecycle.Observer
import app.post.cache.ChannelCache
import com.blankj.utilcode.util.GsonUtils
import com.dratato.pd.app.R
import com.dratato.pd.app.post.ui.common.fragment.BaseFragment
import com.dratato.pd.app.post.ui.detail.fragment.PostDetailMainFragment
import post.event.EventMessage
import com.bumptech.glide.load.resource.bitmap.CircleCrop
import com.bumptech.glide.request.RequestOptions
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import user.UserManager

abstract class BasePostDetailFragment<T: PostDetailViewModel>: BaseFragment(false) {

    fun isLazyLoad(): Boolean = false

    /**
     * This fragment must be hosted as a child of PostDetailMainFragment, because the cast fails
     * otherwise. post is stored before bindDetail on every emission because subclasses read the
     * lateinit post there.
     */
    override fun initView(savedInstanceState: Bundle?) {
        (parentFragment as PostDetailMainFragment).postViewModel.getPostDetailLiveData().observe(viewLifecycleOwner, Observer {
            (getViewModel() as PostDetailViewModel).post = it
            // If the cache has no entry for this type, initPostType is skipped but bindDetail
            // still runs.
            ChannelCache.getPostType(it.type)?.let {
                (getViewModel() as PostDetailViewModel).initPostType(it)
            }
            bindDetail()
        })
    }

    abstract fun bindDetail()

    abstract fun bindCounts()

    /**
     * Shows the profile placeholder while the image loads, then crops the result to a circle.
     */
    fun loadAvatar(imageView: ImageView, url: String) {
        glideRequestManager
            .load(url)
            .placeholder(R.drawable.button_profile_photo)
            .apply(RequestOptions.bitmapTransform(CircleCrop()))
            .into(imageView)
    }

    /**
     * Being sticky, an event posted before this subscriber registers is still delivered. Removing
     * it after handling stops it from being delivered again later.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    open fun onEvent(event: EventMessage) {
        when  (event.tag) {
            "Person" -> {
                val intent = Intent("PersonActivity")
                intent.putExtra("userInfo", GsonUtils.toJson((getViewModel() as PostDetailViewModel).post.user))
                startActivity(intent)
                EventBus.getDefault().removeStickyEvent(event)
            }
        }
    }

    /**
     * post.location must be non-null, because both `!!` reads throw otherwise. The extra carries
     * latitude first and longitude second.
     */
    fun openNavigation() {
        val intent = Intent("NavigationActivity")
        val post = (getViewModel() as PostDetailViewModel).post
        val lat = post.location!!.latitude
        val long = post.location!!.longitude
        val address = post.address
        val arr = arrayOf(lat, long)
        intent.putExtra("location", arr)
        intent.putExtra("address", address)
        startActivity(intent)
    }

    fun openPersonPage() {
        // Logged-out users go to LoginActivity tagged "Person" instead, with the transition
        // animation turned off.
        if (UserManager.isLogin()) {
            val intent = Intent("PersonActivity")
            intent.putExtra("userInfo", GsonUtils.toJson((getViewModel() as PostDetailViewModel).post.user))
            startActivity(intent)
        } else {
            val intent = Intent("LoginActivity")
            intent.putExtra("fromTag", "Person")
            startActivity(intent)
            requireActivity().overridePendingTransition(0, 0)
        }
    }
}
