/*
 * Renders one slot of the photo list. bind2 casts the item and calls bindItem, which stores the
 * item as data. bindItem compares count with the size of the shared moduleData.items to decide
 * whether to load that entry's image or show the add placeholder. Tapping the image reports
 * "deletePhoto" with the slot index and every item's url. Tapping the placeholder reports
 * "selectPhoto" with the photo and module.
 */
package app.publish.module

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.blankj.utilcode.util.ConvertUtils
import com.bumptech.glide.RequestManager
import com.dratato.pd.app.R
import app.binding.IconImagePlaceholderBinding
import app.common.util.EditResultEvent
import app.common.util.Pair
import app.form.ImageItem
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.request.RequestOptions
import app.image.PostListener
import app.image.RoundedCornersTransform
import com.dratato.pd.app.post.ui.common.fragment.ItemViewHolder
import post.module.ImageModule
import java.io.File

class PhotoItemHolder(view: View, listener: PostListener, private val glide: RequestManager, private val moduleData: ImageModule) : ItemViewHolder(view) {

    companion object Factory {
        fun create(parent: ViewGroup, listener: PostListener, glide: RequestManager, moduleData: ImageModule): PhotoItemHolder {
            val view = LayoutInflater.from(parent.context).inflate(R.layout.publish_edit_module_image_item, parent, false)
            return PhotoItemHolder(view, listener, glide, moduleData)
        }

        @JvmStatic
        private val onDeleteClick = { holder: PhotoItemHolder, listener: PostListener, it: View ->
            val data = holder.data as ImageItem?
            data?.let {
                val code = it.photo.code
                // adapterPosition reflects pending adapter updates. It is negative when the
                // position cannot be resolved yet.
                val index = holder.adapterPosition
                if (index < 0) return@let
                val items = holder.moduleData.items
                // Each stored item is cast to Pair and its first value is collected as the url, so
                // a non-Pair item throws ClassCastException.
                val urls = items.map { item -> (item as Pair<*, *>).first }
                listener.onAction("deletePhoto", EditResultEvent(code, index, urls))
            }
        }

        @JvmStatic
        private val onSelectClick = { holder: PhotoItemHolder, listener: PostListener, it: View ->
            val data = holder.data as ImageItem?
            data?.let {
                listener.onAction("selectPhoto", Pair(it.photo, holder.moduleData))
            }
        }
    }

    private val binding = IconImagePlaceholderBinding.bind(view)

    init {
        binding.imageView.setOnClickListener { onDeleteClick(this@PhotoItemHolder, listener, it) }
        binding.placeholder.setOnClickListener { onSelectClick(this@PhotoItemHolder, listener, it) }
    }

    override fun bind2(data: Any?, count: Int, hasHeaderFooter: Boolean) {
        bindItem(data as ImageItem, count, hasHeaderFooter)
    }

    fun bindItem(item: ImageItem, count: Int, hasHeaderFooter: Boolean) {
        data = item

        val moduleData = this.moduleData
        val maxItemCount = moduleData.items.size
        // count is checked against the number of stored items. With 3 items, counts 0 to 2 load
        // images and count 3 shows the placeholder with its plus icon. Count 4 shows the
        // placeholder without the icon.
        val isFullSelected = count == maxItemCount

        if (count >= maxItemCount) {
            binding.placeholder.visibility = View.VISIBLE
            binding.imageView.visibility = View.INVISIBLE
            binding.icon.visibility = if (isFullSelected) View.VISIBLE else View.INVISIBLE
        } else {
            binding.placeholder.visibility = View.INVISIBLE
            binding.imageView.visibility = View.VISIBLE

            val options = RequestOptions.bitmapTransform(RoundedCornersTransform(ConvertUtils.dp2px(6F)))
            // The url comes from the shared items list at index count, not from the bound
            // ImageItem. Anything starting with "http" loads as a remote address, and any other
            // value loads as a local file path.
            val url = (moduleData.items[count] as Pair<*, *>).first as String
            val source: Any = if (url.startsWith("http")) {
                url
            } else {
                File(url)
            }
            // Because memory and disk caching are off, every bind fetches the source again instead
            // of reusing an earlier decoded image.
            glide.load(source)
                .dontAnimate().skipMemoryCache(true).diskCacheStrategy(DiskCacheStrategy.NONE)
                .placeholder(R.drawable.placeholder_backup)
                .apply(options).into(binding.imageView)
        }

        // Only the slot just past the last photo is restyled. A first count of 2 gives it the red
        // alert background and red plus, and any other value gives it the normal grey style.
        if (isFullSelected) {
            if (moduleData.counts[0] == 2) {
                binding.placeholder.setBackgroundResource(R.drawable.publish_edit_bg_alert_shape)
                binding.icon.setImageResource(R.drawable.button_plus_red)
            } else {
                binding.placeholder.setBackgroundResource(R.drawable.publish_edit_bg_normal_shape)
                binding.icon.setImageResource(R.drawable.button_plus_gray)
            }
        }
    }

}
