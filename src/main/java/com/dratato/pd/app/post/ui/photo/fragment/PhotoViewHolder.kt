/*
 * Loads one image string into a photo view in PhotoMainFragment's pager, picking the Glide source
 * from the string's prefix. create inflates the item layout, and bind2 casts the adapter's item to
 * String and forwards it to bindImage. Taps and flings on the image both report to the listener
 * with null arguments.
 */
package com.dratato.pd.app.post.ui.photo.fragment

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.bumptech.glide.RequestManager
import com.dratato.pd.app.R
import app.binding.PhotoViewBinding
import app.image.PostListener
import com.dratato.pd.app.post.ui.common.fragment.ItemViewHolder
import com.bumptech.glide.load.engine.DiskCacheStrategy
import java.io.File

class PhotoViewHolder(
    view: View,
    private val glide: RequestManager,
    private val listener: PostListener,
) :
    ItemViewHolder(view) {

    private val binding :PhotoViewBinding = PhotoViewBinding.bind(view)

    override fun bind2(data: Any?, position: Int, isSelect: Boolean) {
        bindImage(data as String?, position, isSelect)
    }

    /**
     * 绑定图片数据到 ViewHolder。
     *
     * @param url 图片的 URL、"drawable:" 开头的资源 ID 或本地文件路径。
     */
    fun bindImage(url: String?, position: Int, isSelect: Boolean) {
        data = url

        // The memory cache is skipped while both source and decoded data are kept on disk, so
        // reloads come from disk rather than memory.
        glide
            .asBitmap()
            .dontAnimate()
            .skipMemoryCache(true)
            .placeholder(R.drawable.placeholder_backup)
            .diskCacheStrategy(DiskCacheStrategy.ALL)
            .load(
                when {
                    // The "http" prefix also matches https URLs, and these are passed to Glide as
                    // strings.
                    url?.startsWith("http") == true -> url
                    // "drawable:" is 9 characters long, so "drawable:42" loads resource id 42; a
                    // non-numeric suffix throws NumberFormatException.
                    url?.startsWith("drawable:") == true -> url.substring(9).toInt()
                    else -> url?.let { File(it) }
                }
            )
            .into(binding.photoView)

        binding.photoView.setOnClickListener { listener.onAction(null, null) }

        // Returns true to consume the fling, whatever its direction or velocity.
        binding.photoView.setOnSingleFlingListener { e1, e2, velocityX, velocityY ->
            listener.onAction(null, null)
            true
        }
    }

    companion object Factory {
        /**
         * 创建一个 PhotoViewHolder 实例。
         *
         * @param parent 父视图组。
         * @param glide 用于加载图片的 Glide 请求管理器。
         * @param onItemClickListener 处理图片项点击事件的监听器。
         * @return 创建的 PhotoViewHolder 实例。
         */
        fun create(
            parent: ViewGroup,
            glide: RequestManager,
            onItemClickListener: PostListener
        ): PhotoViewHolder {
            val view = LayoutInflater.from(parent.context)
                .inflate(R.layout.photo_main_fragment_item, parent, false)
            return PhotoViewHolder(view, glide, onItemClickListener)
        }
    }
}
