/*
 * Shows a car post as a map card. The companion inflates the layout, and bind2 fills in year,
 * title, category, price, unit, address and first image. A tap on the address hands the bound post
 * to the listener as a navigation action. Card taps and price text come from PostMapViewHolder,
 * and both read the post that bind2 stores in data.
 */
package app.work.map

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.binding.CarItemBinding
import app.image.PostListener
import app.image.RoundedCornersTransform
import app.post.cache.PostDictCache
import app.vo.PostInfo
import com.bumptech.glide.request.RequestOptions
import com.blankj.utilcode.util.ConvertUtils
import com.bumptech.glide.RequestManager
import com.dratato.pd.app.R
import com.bumptech.glide.load.engine.DiskCacheStrategy

class CarMapViewHolder(
    itemView: View,
    listener: PostListener,
    private val glide: RequestManager,
) : PostMapViewHolder(itemView, listener) {

    companion object {
        private fun onNavigationClick(holder: CarMapViewHolder, listener: PostListener, view: View) {
            // Returns without acting while no post has been bound.
            val post = (holder.data as PostInfo?) ?: return
            listener.onAction("navigation", post)
        }

        fun create(parent: ViewGroup, listener: PostListener, glide: RequestManager): CarMapViewHolder {
            return CarMapViewHolder(
                LayoutInflater.from(parent.context)
                    .inflate(R.layout.post_car_map_fragment_item, parent, false),
                listener,
                glide
            )
        }
    }

    private val binding: CarItemBinding = CarItemBinding.bind(itemView)

    init {
        binding.address.setOnClickListener {
            onNavigationClick(this, listener, it)
        }
    }

    override fun bind2(data: Any?, position: Int, isRTL: Boolean) {
        val post = data as PostInfo?
        fitWidthToScreen(binding)
        // This must run before getPriceText, which reads the post from data rather than from the
        // argument.
        this.data = post
        binding.year.text = post?.getValue("year")
        binding.title.text = post?.getValue("title")
        binding.category.text = PostDictCache.getItemName(post?.getValue("category"))
        binding.price.text = getPriceText()
        // The slash is added whatever the unit lookup returns.
        binding.priceUnit.text = "/${PostDictCache.getItemName(post?.priceUnit)}"
        binding.address.text = post?.address
        with(post?.getImageUrl(0)) {
            // For a missing or blank URL, any pending load for this view is cleared first so an
            // earlier image cannot land on it later, and then the placeholder is shown.
            if (this.isNullOrBlank()) {
                glide.clear(binding.image)
                binding.image.setImageResource(R.drawable.placeholder_backup)
            } else {
                binding.image.let {
                    // Images skip both the memory and disk caches and get corners rounded by 5 dp,
                    // converted to pixels.
                    glide.load(this)
                        .placeholder(R.drawable.placeholder_backup)
                        .apply(RequestOptions.bitmapTransform(RoundedCornersTransform(ConvertUtils.dp2px(5f))))
                        .dontAnimate()
                        .skipMemoryCache(true)
                        .diskCacheStrategy(DiskCacheStrategy.NONE)
                        .into(it)
                }
            }
        }
    }
}
