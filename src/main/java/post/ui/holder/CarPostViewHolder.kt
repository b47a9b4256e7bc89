/*
 * Binds a car post into its list item: year with title, price with unit, category with mileage,
 * location, and the first image loaded through Glide. The Factory create method inflates the
 * layout without attaching it to the parent. bind2 casts untyped adapter data and forwards it to
 * bindData.
 */
package post.ui.holder

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.bumptech.glide.RequestManager
import com.dratato.pd.app.R
import app.binding.PropertyItemBinding
import app.image.PostListener
import app.location.ModuleRegistry
import app.post.cache.PostDictCache
import com.bumptech.glide.load.engine.DiskCacheStrategy
import app.vo.PostInfo

class CarPostViewHolder(view: View, listener: PostListener, private val glide: RequestManager): BasePostViewHolder(view, listener) {

    private val binding = PropertyItemBinding.bind(view)

    companion object Factory {
        fun create(parent: ViewGroup, listener: PostListener, glide: RequestManager): CarPostViewHolder {
            val view = LayoutInflater.from(parent.context)
                .inflate(R.layout.post_car_list_fragment_item, parent, false)
            return CarPostViewHolder(view, listener, glide)
        }
    }

    override fun bind2(data: Any?, position: Int, hasMapLayout: Boolean) {
        bindData(data as PostInfo?, position, hasMapLayout)
    }

    fun bindData(data: PostInfo?, position: Int, hasMapLayout: Boolean) {
        // Stored first so that getPriceText in the base class reads this post and not the previous
        // one.
        this.data = data
        // With null data both template parts render as the literal text null.
        binding.yearTitle.text = "${data?.getValue("year")} ${data?.title}"
        binding.price.text = getPriceText()

        val category = PostDictCache.getItemName(data?.getValue("category"))
        binding.priceUnit.text = "/${PostDictCache.getItemName(data?.priceUnit)}"
        val number = data?.getNumber("mileage", ModuleRegistry.getFractionalDigit2(data.type, "mileage"))
        // Only the first entry of the first component returned by getNumber is shown; a null
        // result renders as null in the overview.
        val mileage = number?.first?.first()
        binding.overview.text =
            "$category $mileage${getStringOrEmpty(R.string.car_facts_mileage_unit)}"
        binding.location.text = data?.business

        val url = data?.getImageUrl(0)
        // Clearing cancels any pending load on a recycled view before the placeholder is set, so
        // an older image cannot arrive later.
        if (url == null || url.isBlank()) {
            glide.clear(binding.image)
            binding.image.setImageResource(R.drawable.placeholder_backup_188)
        } else {
            // Glide skips the memory cache, leaves disk caching to its automatic strategy and
            // shows the placeholder until the load finishes.
            glide.load(url)
                .dontAnimate()
                .skipMemoryCache(true)
                .placeholder(R.drawable.placeholder_backup_188)
                .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)
                .centerCrop()
                .into(binding.image)
        }
    }
}
