/*
 * Binds one post into an image tile. The click handler is set once in init and reads data at click
 * time, so a recycled holder always reports the post it currently shows. bindItem stores the post,
 * loads its first image through Glide with both memory and disk caching off, or falls back to a
 * gray placeholder with the title. It also picks which divider line to show from the position's
 * parity and adds a one-shot pre-draw listener that makes the image square.
 */
package com.dratato.pd.app.post.ui.person.fragment.home.post

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.widget.ImageView
import com.bumptech.glide.RequestManager
import com.dratato.pd.app.R
import app.binding.ImageTextLinesBinding
import app.image.PostListener
import com.dratato.pd.app.post.ui.common.fragment.ItemViewHolder
import app.vo.PostInfo
import com.bumptech.glide.load.engine.DiskCacheStrategy

class PostViewHolder(view: View, listener: PostListener, val glide: RequestManager) :
    ItemViewHolder(view) {

    val binding = ImageTextLinesBinding.bind(view)

    init {

        // Null data is ignored, so a tile bound to a null placeholder item does nothing when
        // tapped.
        binding.image.setOnClickListener {
            val post = data as PostInfo?
            if (post != null) {

                listener.onAction("showPostDetail", post)
            }
        }
    }

    companion object {
        fun create(parent: ViewGroup, listener: PostListener, glide: RequestManager): PostViewHolder {
            val view = LayoutInflater.from(parent.context)
                .inflate(R.layout.person_post_fragment_item, parent, false)
            return PostViewHolder(view, listener, glide = glide)
        }
    }

    /**
     * data is assigned first so that the click handler in init sees this post.
     */
    fun bindItem(post: PostInfo?, position: Int, inSelectionMode: Boolean) {
        data = post
        // A new listener is added on every bind, and each one removes itself after its first
        // pre-draw.
        waitForSquareLayout(binding.image)

        val imageUrl = post?.getImageUrl(0)
        // A null post also lands here, because imageUrl is then null.
        if (imageUrl.isNullOrBlank()) {
            // Clearing cancels any pending load on a recycled view, so an earlier request cannot
            // later replace the placeholder.
            glide.clear(binding.image)
            binding.image.setImageResource(R.drawable.placeholder_gray)
            binding.imageText.text = post?.title
        } else {

            // The text is emptied so that a recycled holder does not keep a previous post's title
            // over the image.
            binding.imageText.text = ""
            glide.load(imageUrl).dontAnimate()
                .placeholder(R.drawable.placeholder_backup).skipMemoryCache(true)
                .diskCacheStrategy(DiskCacheStrategy.NONE).centerCrop().into(binding.image)
        }

        // Position 0 shows the right line and position 1 shows the left line, alternating down the
        // list.
        if (position % 2 == 0) {
            binding.rightLine.visibility = View.VISIBLE
            binding.leftLine.visibility = View.GONE

        } else {
            binding.rightLine.visibility = View.GONE
            binding.leftLine.visibility = View.VISIBLE

        }
    }

    override fun bind2(item: Any?, position: Int, inSelectionMode: Boolean) {

        // A non-null item that is not a PostInfo fails this cast with a ClassCastException.
        bindItem(item as PostInfo?, position, inSelectionMode)
    }


    private fun waitForSquareLayout(view: ImageView) {
        view.getViewTreeObserver().addOnPreDrawListener(SquareOnPreDrawListener(view))
    }

    // Sets the view's height to its measured width once, before the first draw.
    private class SquareOnPreDrawListener(private val view: ImageView) :
        ViewTreeObserver.OnPreDrawListener {
        /**
         * Returning true lets the current draw proceed, and setLayoutParams requests a new layout
         * with the square height.
         */
        override fun onPreDraw(): Boolean {
            val measuredWidth = view.getMeasuredWidth()
            val layoutParams = view.getLayoutParams()
            layoutParams.height = measuredWidth
            view.setLayoutParams(layoutParams)
            view.getViewTreeObserver().removeOnPreDrawListener(this)
            return true
        }
    }
}
