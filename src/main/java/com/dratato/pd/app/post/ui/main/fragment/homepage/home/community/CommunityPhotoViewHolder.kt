/*
 * Row holder that shows one photo URL. Binding loads the photo through Glide with no caching and
 * queues a one-shot pre-draw pass. That pass sizes the ImageView's height from its measured width
 * and the holder's fixed imageWidth and imageHeight. Clicks are forwarded to the listener as a
 * showPostDetail action.
 */
package com.dratato.pd.app.post.ui.main.fragment.homepage.home.community

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.widget.ImageView
import com.bumptech.glide.RequestManager
import com.dratato.pd.app.R
import com.dratato.pd.app.post.ui.common.fragment.ItemViewHolder
import app.binding.ImageItemBinding
import app.image.PostListener
import com.bumptech.glide.load.engine.DiskCacheStrategy

class CommunityPhotoViewHolder(
    view: View,
    listener: PostListener,
    private val imageWidth: Int,
    private val imageHeight: Int,
    private val glide: RequestManager
) : ItemViewHolder(view) {

    private val binding = ImageItemBinding.bind(view)
    private lateinit var drawListener: ViewTreeObserver.OnPreDrawListener

    init {
        view.setOnClickListener {
            onItemClick(listener, it)
        }
    }

    override fun bind2(item: Any?, position: Int, diff: Boolean) {
        // The item must be a non-null String; anything else fails the cast.
        bindPhoto(item as String, position, diff)
    }

    fun bindPhoto(url: String?, position: Int, diff: Boolean) {
        this.data = url
        val imageView = binding.imageView
        registerPreDrawListener(imageView, imageWidth, imageHeight)
        // Caching is off both in memory and on disk, so every bind fetches the image again.
        glide.asBitmap().load(url).dontAnimate().skipMemoryCache(true).diskCacheStrategy(DiskCacheStrategy.NONE)
            .placeholder(R.drawable.placeholder_backup)
            .centerCrop().into(binding.imageView)
    }

    private fun registerPreDrawListener(image: ImageView, imageWidth: Int, imageHeight: Int) {
        // Removing the previous listener first stops a recycled holder from stacking listeners
        // from earlier binds.
        if (::drawListener.isInitialized) image.viewTreeObserver.removeOnPreDrawListener(drawListener)
        drawListener = ViewTreeObserver.OnPreDrawListener { adjustImageHeight(image, imageWidth, imageHeight) }
        image.viewTreeObserver.addOnPreDrawListener(drawListener)
    }

    private fun adjustImageHeight(
        image: ImageView,
        imageWidth: Int,
        imageHeight: Int
    ): Boolean {
        val width = image.measuredWidth
        val layoutParams = image.layoutParams
        // The bounds are 828/618 ≈ 1.3398 and 828/1035 = 0.8. With width 828, a ratio of 1.5 gives
        // height 618, a ratio of 0.5 gives 1035, and a 1000×1000 image gives 828. An imageHeight
        // of 0 makes the ratio infinite, so the first branch applies.
        val aspectRatio = imageWidth.toFloat() / imageHeight
        val height: Int
        // Keep the displayed aspect ratio between 828:1035 and 828:618
        height = if (aspectRatio > 1.3398058f) {
            width * 618 / 828
        } else if (aspectRatio < 0.8f) {
            width * 1035 / 828
        } else {
            // Multiplying before dividing keeps integer precision.
            width * imageHeight / imageWidth
        }
        layoutParams.height = height
        image.setLayoutParams(layoutParams)
        // Runs once per bind, and returning true lets the current frame draw.
        image.viewTreeObserver.removeOnPreDrawListener(drawListener)
        return true
    }

    private fun onItemClick(listener: PostListener, view: View?) {
        listener.onAction("showPostDetail", null)
    }

    companion object {
        fun create(
            parent: ViewGroup,
            listener: PostListener,
            imageWidth: Int,
            imageHeight: Int,
            glide: RequestManager
        ): CommunityPhotoViewHolder {
            val view = LayoutInflater.from(parent.context)
                .inflate(
                    R.layout.post_community_list_fragment_item_photo, parent, false
                )
            return CommunityPhotoViewHolder(
                view, listener, imageWidth, imageHeight, glide
            )
        }
    }
}
