/*
 * Community post detail screen. It binds post fields into PostDetailBinding2 and runs a pair of
 * follow/unfollow buttons, exactly one of which is shown. A click goes through changeFollow to
 * CommunityFocusViewModel. The results are observed in initView, which hides the progress bar and
 * then either flips the buttons or dispatches an error. A sticky RefreshEvent for the same author
 * flips the buttons too. binding is assigned in onCreateView, so it must run before bindDetail or
 * bindCounts.
 */
package com.dratato.pd.app.post.ui.detail.fragment.community

import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProvider
import app.binding.PostDetailBinding2
import com.blankj.utilcode.util.LogUtils
import com.dratato.pd.app.R
import com.dratato.pd.app.post.ui.detail.fragment.common.BasePostDetailFragment
import app.common.NetErrorType
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import app.model.RefreshEvent
import user.UserManager

class CommunityDetailFragment: BasePostDetailFragment<CommunityFocusViewModel>() {
    override fun getViewModel(): CommunityFocusViewModel {
        return requireViewModel()
    }

    private lateinit var binding: PostDetailBinding2


    /**
     * Without the renamed getter, the property's JVM getter getViewModel() would clash with the
     * overridden getViewModel(). lazy creates the model on first use, scoped to this fragment.
     */
    @get:JvmName("focusViewModel")
    private val viewModel by lazy {
        ViewModelProvider(this).get(CommunityFocusViewModel::class.java)
    }

    private fun requireViewModel(): CommunityFocusViewModel {
        return viewModel
    }

    companion object {
        fun newInstance() =
            CommunityDetailFragment()
    }


    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val root = inflater.inflate(R.layout.post_community_detail_fragment, container, false)
        binding = PostDetailBinding2.bind(root)

        return root
    }

    override fun bindDetail() {
        val post = requireViewModel().post
        // "company" and "promotionDesc" are read as template values through getValue rather than
        // as fixed fields.
        binding.companyName.text = post.getValue("company")
        binding.publishTime.text = post.getPublishTime(requireContext())
        binding.browseCount.text = post.viewCount.toString()
        binding.collectCount.text = post.collectCount.toString()
        binding.likeCount.text = post.likeCount.toString()
        binding.title.text = post.title
        binding.collectCount.text = post.collectCount.toString()

        binding.buttonFocusSelected.setOnClickListener { onUnfollowClick(it) }
        binding.buttonFocusUnselected.setOnClickListener { onFollowClick(it) }

        // On the user's own post both buttons are hidden. A non-null author with a null id throws
        // here. With no author, the unfollowed state is shown.
        if (post.user != null && UserManager.isCurrentUser(post.user!!.id!!)) {
            binding.buttonFocusSelected.visibility = View.GONE
            binding.buttonFocusUnselected.visibility = View.GONE
        } else {
            showFocusButton(post.user != null && post.user!!.isFocus)
        }

        binding.description.setText(post.getValue("promotionDesc"))

        // The avatar loads only when both the author and the URL exist.
        if (post.user != null && post.user!!.avatar != null) {
            super.loadAvatar(binding.profilePhoto, post.user!!.avatar!!)
        }
        binding.profilePhoto.setOnClickListener { onPersonClick(it) }
    }

    /**
     * Refreshes only the collect and like counters, leaving the rest of the binding as it is.
     */
    override fun bindCounts() {
        val post = requireViewModel().post
        binding.collectCount.text = post.collectCount.toString()
        binding.likeCount.text = post.likeCount.toString()
    }

    private fun onUnfollowClick(view: View) {
        changeFollow(false)
    }

    private fun onFollowClick(view: View) {
        changeFollow(true)
    }

    private fun onPersonClick(view: View) {
        openPersonPage()
    }

    /**
     * The author id must be non-null, because the view model's request unwraps it. The progress
     * bar shown here is hidden by the observers in initView once a result arrives.
     */
    fun changeFollow(focus: Boolean) {
        if (UserManager.isLogin()) {
            showProgressBar(true)
            val post = requireViewModel().post
            if (focus) {
                requireViewModel().addFocus(post.user?.id)
            } else {
                requireViewModel().deleteFocus(post.user?.id)
            }
        } else {
            // Logged-out users are sent to login tagged "CommunityFocusUser", with no transition
            // animation.
            val intent = Intent("LoginActivity")
            intent.putExtra("fromTag", "CommunityFocusUser")
            startActivity(intent)
            requireActivity().overridePendingTransition(0, 0)
        }
    }

    /**
     * The change is applied 200 ms later through a Handler on the calling thread's looper, so it
     * must be called from a looper thread. For example, true shows buttonFocusSelected and hides
     * buttonFocusUnselected.
     */
    fun showFocusButton(focus: Boolean) {
        LogUtils.d("----showButtonFocus----isFocus:${focus}")
        Handler().postDelayed({
            binding.buttonFocusSelected.visibility = if (focus) View.VISIBLE else View.GONE
            binding.buttonFocusUnselected.visibility = if (focus) View.GONE else View.VISIBLE
        }, 200)
    }

    /**
     * The buttons change only when event.id matches the author's id. The event is removed either
     * way, so it is handled once.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    fun onEvent(event: RefreshEvent) {
        val post = requireViewModel().post
        if (post.user != null && post.user!!.id == event.id) {
            showFocusButton(event.focus)
        }
        EventBus.getDefault().removeStickyEvent(event)
    }

    /**
     * super runs first so the post observer exists. On failure, NO_SERVICES is dispatched and the
     * buttons stay as they were. On success, the buttons show followed after an add and unfollowed
     * after a delete.
     */
    override fun initView(savedInstanceState: Bundle?) {
        super.initView(savedInstanceState)
        requireViewModel().addFocusData.observe(viewLifecycleOwner) {
            showProgressBar(false)
            if (it.isFailure) {
                dispatchStatus(NetErrorType.NO_SERVICES)
            } else {
                setFocusButtonState(true)
            }
        }

        requireViewModel().deleteFocusData.observe(viewLifecycleOwner) {
            showProgressBar(false)
            if (it.isFailure) {
                dispatchStatus(NetErrorType.NO_SERVICES)
            } else {
                setFocusButtonState(false)
            }
        }
    }

    private fun setFocusButtonState(state: Boolean) {
        showFocusButton(state)
    }
}
