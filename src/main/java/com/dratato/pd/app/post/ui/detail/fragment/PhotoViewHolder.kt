/*
 * Shows one post photo. Binding stores the URL and sizes the ImageView before its next draw, using
 * its measured width and the width-to-height ratio given at construction. It then loads the image
 * with Glide. A click anywhere on the row sends the "showPhoto" action to the listener.
 */
package com.dratato.pd.app.post.ui.detail.fragment

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.widget.ImageView
import com.bumptech.glide.RequestManager
import com.bumptech.glide.load.engine.DiskCacheStrategy
import app.binding.ImageViewBinding
import app.image.PostListener
import com.dratato.pd.app.R
import com.dratato.pd.app.post.ui.common.fragment.ItemViewHolder

class PhotoViewHolder(
    view: View,
    listener:PostListener,
    private val width:Int,
    private val height:Int,
    private val glide:RequestManager

): ItemViewHolder(view) {
    private lateinit var drawListener:ViewTreeObserver.OnPreDrawListener
    private val binding = ImageViewBinding.bind(view)

    init {
        view.setOnClickListener {
            listener.onAction("showPhoto", null)
        }
    }
    override fun bind2(item: Any?, position: Int, firstPage: Boolean) {
        // Items must be String URLs or null; any other type throws ClassCastException.
        val url = item as String?
        loadPhoto(url,position,firstPage)
    }
    fun loadPhoto(url:String?,position: Int,firstPage: Boolean){
        data = url
        val preDrawView = binding.imageView
        registerPreDrawListener(preDrawView,width,height)
        // Skipping the memory cache while caching everything on disk means each rebind loads again
        // from disk or network; centerCrop fills the resized view, and the placeholder color shows
        // until the bitmap arrives.
        glide.asBitmap().load(url).dontAnimate()
            .skipMemoryCache(true).diskCacheStrategy(
                DiskCacheStrategy.ALL).placeholder(R.color.post_detail_photo_background)
            .centerCrop().into(binding.imageView)
    }
    fun registerPreDrawListener(view:ImageView,photoWidth:Int,photoHeight:Int){
        // A lambda cannot refer to itself, so this local holds the listener for removal inside its
        // own body, making it run once per registration.
        lateinit var thisListener: ViewTreeObserver.OnPreDrawListener
        drawListener = ViewTreeObserver.OnPreDrawListener {
            val imageViewWidth = view.measuredWidth
            val params = view.layoutParams
            val whRatio = photoWidth.toFloat() / photoHeight
            // The ratio is clamped between 4:5 and 828:618. With a measured width of 828, a
            // 1000x500 photo (ratio 2) gets height 618, a 400x600 photo (0.67) gets 1035, and an
            // 800x800 photo gets 828.
            if (whRatio > 828f / 618f) {
                // 太宽的图片，设置为828*618的屏幕宽高比
                params.height = imageViewWidth * 618 / 828
            } else if (whRatio < 4f / 5f) {
                // 太窄的图片，设置为828*1035的屏幕宽高比
                params.height = imageViewWidth * 1035 / 828
            } else {
                // 根据比例缩放
                params.height = imageViewWidth * photoHeight / photoWidth
            }
            view.layoutParams = params
            val observer = view.getViewTreeObserver()
            observer.removeOnPreDrawListener(thisListener)
            // Returning true lets the pending draw go ahead with the new height.
            true
        }
        val observer = view.getViewTreeObserver()
        thisListener = drawListener
        observer.addOnPreDrawListener(drawListener)
    }
    companion object{
        fun create(parent:ViewGroup,listener:PostListener,width:Int,height:Int,glide:RequestManager): PhotoViewHolder {
            val view = LayoutInflater.from(parent.context)
                .inflate(R.layout.post_detail_photo_item, parent, false)
            return PhotoViewHolder(view,listener,width,height,glide)
        }
    }
}
