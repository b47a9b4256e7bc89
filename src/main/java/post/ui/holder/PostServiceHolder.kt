/*
 * Fills a service-listing card, inflated from post_service_list_fragment_item, with a PostInfo.
 * bind2 casts the data and forwards it to bindItem. bindItem sets the title, price, price unit,
 * like count and business. It shows a discount only when the post type has the "discount" module
 * and a discount name exists. It loads the first image through Glide with caching off, or clears
 * the view and shows a placeholder when there is no URL.
 */
package post.ui.holder

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.blankj.utilcode.util.StringUtils
import com.bumptech.glide.RequestManager
import com.dratato.pd.app.R
import app.binding.ProductItemBinding
import app.image.PostListener
import app.location.ModuleRegistry
import app.post.cache.PostDictCache
import app.vo.PostInfo
import com.bumptech.glide.load.engine.DiskCacheStrategy

class PostServiceHolder(view: View, callback: PostListener, private val glide: RequestManager) : BasePostViewHolder(
    view, callback
) {
    /**
     * Assigned in the init block; Kotlin runs initializers during construction, so it is set
     * before any bind call.
     */
    private val binding: ProductItemBinding
    override fun bind2(data: Any?, position: Int, selected: Boolean) {
        bindItem(data as PostInfo?, position, selected)
    }

    fun bindItem(item: PostInfo?, position: Int, selected: Boolean) {
        this.data = item
        binding.title.setText(item?.title)
        binding.price.setText(super.getPriceText())
        // The unit name is prefixed with a slash, so a unit named "hour" shows as "/hour".
        binding.priceUnit.setText("/" + PostDictCache.getItemName(item?.priceUnit))
        val enableDiscount: Boolean =
            ModuleRegistry.containsModule(item?.type, "discount")
        val discount: String = PostDictCache.getItemName(item?.getValue("discount"))
        // Both checks must pass. The else branch empties the text so a reused view keeps no
        // earlier item's discount.
        if (enableDiscount && !StringUtils.isTrimEmpty(discount)) {
            binding.point.setVisibility(View.VISIBLE)
            binding.discount.setText(discount)
        } else {
            binding.point.setVisibility(View.GONE)
            binding.discount.setText("")
        }
        // String concatenation turns the nullable count into text, so 12 shows as "12".
        binding.likeCount.setText("" + item?.likeCount)
        binding.location.setText(item?.business)
        val imageUrl: String? = item?.getImageUrl(0)
        if (imageUrl.isNullOrBlank()) {
            // Clearing cancels any pending load into this reused view before the fallback
            // placeholder is set.
            glide.clear(binding.image)
            binding.image.setImageResource(R.drawable.placeholder_backup_132)
        } else {
            glide.load(imageUrl).dontAnimate()
                .placeholder(R.drawable.placeholder_backup_132)
                .skipMemoryCache(true)
                .diskCacheStrategy(DiskCacheStrategy.NONE)
                .centerCrop()
                .into(binding.image)
        }
    }

    companion object {
        fun create(parent: ViewGroup, callback: PostListener, glide: RequestManager): PostServiceHolder {
            val view: View = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.post_service_list_fragment_item, parent, false)
            return PostServiceHolder(view, callback, glide)
        }
    }

    init {
        binding = ProductItemBinding.bind(view)
    }
}
