/*
 * Binds one post blocked at audit in the publish list, showing its title, first image, audit
 * reason and audit time. Taps on the cover or the delete button send the PostInfo last stored in
 * data by bindPost to the PostListener as "editPost" or "deletePost".
 */
package app.publish.home

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.blankj.utilcode.util.ConvertUtils
import com.bumptech.glide.RequestManager
import com.dratato.pd.app.R
import com.dratato.pd.app.post.ui.common.fragment.ItemViewHolder
import app.binding.SwipePostItemBinding
import app.image.PostListener
import app.vo.PostInfo
import com.bumptech.glide.load.engine.DiskCacheStrategy

class PostBlockHolder(view: View, listener: PostListener, val glide: RequestManager) : ItemViewHolder(view) {
    /**
     * This initializer runs before the init block below, so the binding already exists when the
     * click listeners are attached.
     */
    val binding: SwipePostItemBinding = SwipePostItemBinding.bind(view)

    companion object {
        fun create(
            parent: ViewGroup,
            listener: PostListener,
            glide: RequestManager
        ): PostBlockHolder {
            val layout = R.layout.publish_home_list_fragment_item_post_block
            return PostBlockHolder(
                LayoutInflater.from(parent.context).inflate(
                    layout, parent, false
                ), listener, glide
            )
        }

        // Both handlers send nothing while data is null, that is, before the first bind.
        private fun onEditClick(holder: PostBlockHolder, listener: PostListener, itemView: View) {
            (holder.data as PostInfo?)?.let { postInfo ->
                listener.onAction("editPost", postInfo)
            }
        }

        private fun onDeleteClick(
            holder: PostBlockHolder,
            listener: PostListener,
            itemView: View
        ) {
            (holder.data as PostInfo?)?.let { postInfo ->
                listener.onAction("deletePost", postInfo)
            }
        }
    }

    init {
        // Each tap reads data at the moment it happens, so a recycled row acts on its current
        // post.
        binding.postCover.setOnClickListener { v -> onEditClick(this, listener, v) }
        binding.deleteButton.setOnClickListener { v -> onDeleteClick(this, listener, v) }
    }

    override fun bind2(item: Any?, type: Int, set: Boolean) {
        val post = item as PostInfo?
        bindPost(post, type, set)
    }

    fun bindPost(post: PostInfo?, type: Int, set: Boolean) {
        data = post
        val url = post?.getImageUrl(0)
        binding.postTitle.setText(post?.title)
        // With no image URL the image view is hidden and the spacer widened to 15dp; otherwise the
        // spacer is 11dp and the image loads.
        if (url.isNullOrBlank()) {
            binding.postImage.visibility = View.GONE
            setCoverWidth(15F)
        } else {
            binding.postImage.visibility = View.VISIBLE
            setCoverWidth(11F)
            // Caching in memory and on disk is switched off, so every bind fetches the image again
            // behind the placeholder.
            glide.load(url)
                .dontAnimate()
                .placeholder(R.drawable.placeholder_backup)
                .skipMemoryCache(true)
                .diskCacheStrategy(DiskCacheStrategy.NONE)
                .centerCrop()
                .into(binding.postImage)
        }
        // Both are set on every bind, so a null post clears the reason and time left from a
        // previous post.
        binding.errorMessage.setText(post?.auditReason)
        binding.auditDate.setText(post?.auditTimeText)
    }

    /**
     * Converts the dp width to pixels and reassigns the layout params so the new width takes
     * effect.
     */
    fun setCoverWidth(width: Float) {
        val layoutParams: ViewGroup.LayoutParams = binding.postSplitView.layoutParams
        layoutParams.width = ConvertUtils.dp2px(width)
        binding.postSplitView.setLayoutParams(layoutParams)
    }
}
