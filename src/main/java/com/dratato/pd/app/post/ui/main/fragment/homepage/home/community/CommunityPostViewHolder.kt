/*
 * Binds a PostInfo into a list item that shows a swipeable photo pager, a row of indicator dots, a
 * title, a company and a round avatar, and sends clicks to the given PostListener. bindPost stores
 * the item in data, sizes the pager from the image dimensions, installs a new
 * CommunityAdapterFactory that is passed this holder, and then fills the indicator and text views.
 * Page changes write the selected index back into the PostInfo and restyle the dots. The holder is
 * itself a PostListener, and its onAction passes only "showPostDetail" on to the outer listener.
 */
package com.dratato.pd.app.post.ui.main.fragment.homepage.home.community

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.content.res.AppCompatResources
import androidx.core.view.get
import androidx.viewpager2.widget.ViewPager2
import app.binding.PhotoHeaderBinding
import app.image.PostListener
import app.vo.PostInfo
import com.bumptech.glide.request.RequestOptions
import com.blankj.utilcode.util.ScreenUtils
import com.bumptech.glide.RequestManager
import com.dratato.pd.app.R
import com.dratato.pd.app.post.ui.common.fragment.ItemViewHolder
import com.bumptech.glide.load.resource.bitmap.CircleCrop

/**
 * The listener receives the "showUser" and "showPostDetail" actions, and the same glide manager
 * loads both the pager images and the avatar.
 */
class CommunityPostViewHolder(
    view: View,
    private val listener: PostListener,
    private val glide: RequestManager
) :
    ItemViewHolder(view), PostListener {
    companion object {
        fun create(
            parent: ViewGroup, listener: PostListener, glide: RequestManager
        ): CommunityPostViewHolder {
            // attachToRoot is false because the RecyclerView attaches the item view itself.
            val view = LayoutInflater.from(parent.context)
                .inflate(R.layout.post_community_list_fragment_item, parent, false)
            return CommunityPostViewHolder(view, listener, glide)
        }
    }

    /**
     * Kept so that updatePhotoIndex has a context for loading the dot drawables.
     */
    private val rootView: View = view
    private val binding: PhotoHeaderBinding

    // View holder 初始化
    init {
        // PhotoHeader: Photo pager index change listener
        binding = PhotoHeaderBinding.bind(view)
        // Registered once here rather than in bindPost, so rebinding does not stack callbacks;
        // position is the page index into imageUrls.
        binding.photoPager.registerOnPageChangeCallback(object :
            ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                handlePageSelected(position)
            }
        })
        // PhotoHeader: Click user profile action
        binding.profilePhoto.setOnClickListener { onUserClick(it) }
        // PostCardView: Listen to whole view clicked
        view.setOnClickListener { onPostClick(it) }
    }

    // ItemViewHolder Bind
    override fun bind2(item: Any?, position: Int, isLastPost: Boolean) {
        // An item that is not a PostInfo throws ClassCastException here, while null passes through
        // and clears data.
        bindPost(item as PostInfo?, position, isLastPost)
    }

    /**
     * The value argument is ignored and the holder's current data is sent instead; the method
     * returns true only for "showPostDetail", so any other event is reported as unhandled.
     */
    override fun onAction(event: String?, value: Any?): Boolean {
        var b = false
        if (event == "showPostDetail") {
            listener.onAction(
                "showPostDetail",
                data
            )
            b = true
        }
        return b
    }

    // PhotoHeader: Show user info view
    private fun onUserClick(view: View) {
        (data as PostInfo?)?.user?.let { listener.onAction("showUser", it) }
    }

    /**
     * Post card clicked
     *
     */
    private fun onPostClick(view: View) {
        // If the holder was bound with null, data is null and that null is still sent.
        listener.onAction("showPostDetail", data)
    }

    /**
     * Update post card
     *
     * @param position
     */
    private fun handlePageSelected(position: Int) {
        updatePhotoIndex(position)
    }

    /**
     * Every dot child gets a background, including hidden ones; for example, position 2 with five
     * dots selects dot 2 and marks dots 0, 1, 3 and 4 unselected.
     */
    private fun updatePhotoIndex(position: Int) {
        (data as PostInfo?)?.currentPhotoIndex = position
        // PhotoIndex Status
        for (index in 0 until binding.photoPagerIndex.root.childCount) {
            val childView: View = binding.photoPagerIndex.root.get(index)
            childView.background = AppCompatResources.getDrawable(
                rootView.context,
                if (index == position) R.drawable.viewpager_index_selected_shape
                else R.drawable.viewpager_index_unselected_shape
            )
        }
    }

    /**
     * A new adapter replaces the pager's previous one on every bind instead of being reused.
     */
    private fun createImageAdapter(data: PostInfo): CommunityAdapterFactory {
        val (width, height) = data.getImageSize()
        return CommunityAdapterFactory(glide, this, width, height).also {
            binding.photoPager.adapter = it
        }
    }

    /**
     * Update image indicator
     *
     */
    private fun updatePhotoIndicator(data: PostInfo) {
        // Photo indicator status
        if (data.imageUrls.size > 1) {
            // The indicator appears only for two or more images, and dots past the image count are
            // hidden; for example, 3 images with 9 dots shows dots 0 to 2.
            binding.photoPagerIndex.root.visibility = View.VISIBLE
            for (index in 0 until binding.photoPagerIndex.root.childCount) {
                binding.photoPagerIndex.root.get(index).visibility =
                    if (index >= data.imageUrls.size) View.GONE else View.VISIBLE
            }
        } else {
            binding.photoPagerIndex.root.visibility = View.GONE
        }
    }

    // 更新图片高度
    private fun adjustImageHeight(width: Int, height: Int) {
        // Only the pager height changes; its width stays as the layout set it.
        val screenWidth = ScreenUtils.getScreenWidth()
        val imgLayoutParams = binding.photoPager.layoutParams
        val ratio = width.toFloat() / height.toFloat()
        // Integer maths with screenWidth 1080: wide images (ratio above 1.3398) get 1080*618/828 =
        // 806. Tall images (ratio below 0.8) get 1080*1035/828 = 1350. Otherwise the image's own
        // ratio is kept, e.g. 1000x1000 gives 1080. Height 0 with a non-zero width takes the first
        // branch and width 0 the second.
        imgLayoutParams.height = if (ratio > 1.3398058f) {
            // Limit min height
            screenWidth * (3 * 206) / (4 * 207)
        } else if (ratio < 0.8f || width == 0) {
            // Limit max height
            screenWidth * (5 * 207) / (4 * 207)
        } else {
            // Use origin image height
            screenWidth * height / width
        }
        // Setting layoutParams again makes the view request a new layout, so the new height takes
        // effect.
        binding.photoPager.layoutParams = imgLayoutParams
    }

    private fun loadAvatar(avatar: String) {
        // The placeholder shows while the image loads, and CircleCrop makes the avatar round.
        glide.load(avatar)
            .placeholder(R.drawable.button_profile_photo)
            .apply(RequestOptions.bitmapTransform(CircleCrop()))
            .into(binding.profilePhoto)
    }

    /**
     * 绑定动态信息
     *
     * @param item
     * @param position
     */
    fun bindPost(
        item: PostInfo?,
        @Suppress("UNUSED_PARAMETER") position: Int,
        @Suppress("UNUSED_PARAMETER") isLastPost: Boolean
    ) {
        // data is assigned before the null check, so a null item clears the old post while the
        // views keep what they showed.
        data = item
        if (item == null) {
            return
        }

        // Update image height
        val (width, height) = item.getImageSize()
        adjustImageHeight(width, height)

        // Photo of post
        val adapter = createImageAdapter(item)
        // toList gives the adapter its own list rather than the post's imageUrls collection.
        adapter.setItems(item.imageUrls.toList())

        // Photo indicator
        updatePhotoIndicator(item)

        // Title
        binding.title.text = item.title
        // 公司
        binding.company.text = item.getValue("company")
        // Avatar
        item.user?.avatar?.let {
            // With no user or no avatar, no load is started for this bind.
            loadAvatar(it)
        }
    }
}
