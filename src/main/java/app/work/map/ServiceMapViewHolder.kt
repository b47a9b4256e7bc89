/*
 * Binds a service post to a map card with title, optional discount, price with unit, address and
 * first image. The discount and the point view show only when ModuleRegistry lists a discount
 * field for the post's type and its name is non-blank. Address taps send a navigation action to
 * the listener. Card taps and price text come from PostMapViewHolder, which reads the post stored
 * in data.
 */
package app.work.map

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.binding.ProductItemBinding2
import app.image.PostListener
import app.image.RoundedCornersTransform
import app.location.ModuleRegistry
import app.post.cache.PostDictCache
import app.vo.PostInfo
import com.bumptech.glide.request.RequestOptions
import com.blankj.utilcode.util.ConvertUtils
import com.blankj.utilcode.util.StringUtils
import com.bumptech.glide.RequestManager
import com.dratato.pd.app.R
import com.bumptech.glide.load.engine.DiskCacheStrategy

class ServiceMapViewHolder(
    itemView: View,
    listener: PostListener,
    private val glide: RequestManager,
) : PostMapViewHolder(itemView, listener) {

    companion object {
        private fun onNavigationClick(holder: ServiceMapViewHolder, listener: PostListener, view: View) {
            // Returns early while no post is bound.
            val post = (holder.data as PostInfo?) ?: return
            listener.onAction("navigation", post)
        }

        fun create(parent: ViewGroup, listener: PostListener, glide: RequestManager): ServiceMapViewHolder {
            return ServiceMapViewHolder(
                LayoutInflater.from(parent.context)
                    .inflate(R.layout.post_service_map_fragment_item, parent, false),
                listener,
                glide
            )
        }
    }

    private val binding: ProductItemBinding2 = ProductItemBinding2.bind(itemView)

    init {
        binding.address.setOnClickListener {
            onNavigationClick(this, listener, it)
        }
    }

    override fun bind2(data: Any?, position: Int, isRTL: Boolean) {
        val post = data as PostInfo?
        fitWidthToScreen(binding)
        // This is set before getPriceText, which reads the post from data rather than the
        // argument.
        this.data = post
        binding.title.text = post?.title
        val hasDiscount = ModuleRegistry.containsModule(post?.type, "discount")
        val discountText = PostDictCache.getItemName(post?.getValue("discount"))
        // Both conditions must hold. A registered field with a blank name, or a name on a type
        // without the field, hides the point and empties the text, so a reused card drops the
        // previous post's discount.
        if (hasDiscount && !StringUtils.isTrimEmpty(discountText)) {
            binding.point.visibility = View.VISIBLE
            binding.discount.text = discountText
        } else {
            binding.point.visibility = View.GONE
            binding.discount.text = ""
        }
        binding.price.text = getPriceText()
        // The slash is added whatever the unit lookup returns.
        binding.priceUnit.text = "/${PostDictCache.getItemName(post?.priceUnit)}"
        binding.address.text = post?.address
        with(post?.getImageUrl(0)) {
            if (this.isNullOrBlank()) {
                // Clearing cancels any load still aimed at this view, so an earlier image cannot
                // land on it after the placeholder is set.
                glide.clear(binding.image)
                binding.image.setImageResource(R.drawable.placeholder_backup)
            } else {
                binding.image.let {
                    // Caching is off at both memory and disk level, and the corners use a 5 dp
                    // radius converted to pixels.
                    glide.load(this)
                        .dontAnimate()
                        .skipMemoryCache(true)
                        .diskCacheStrategy(DiskCacheStrategy.NONE)
                        .placeholder(R.drawable.placeholder_backup)
                        .apply(RequestOptions.bitmapTransform(RoundedCornersTransform(ConvertUtils.dp2px(5f))))
                        .into(it)
                }
            }
        }

    }
}
