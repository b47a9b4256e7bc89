/*
 * Binds a house post to a map card, adding a room-count line and an area with a caller-supplied
 * unit to the category, price, address and image fields. Which room counts appear depends on
 * whether ModuleRegistry lists each field for the post's type. Address taps send a navigation
 * action to the listener. Card taps and price text come from PostMapViewHolder, which reads the
 * post stored in data.
 */
package app.work.map

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.binding.HouseItemBinding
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

class HouseMapViewHolder(
    itemView: View,
    listener: PostListener,
    private val glide: RequestManager,
    private val areaUnit: String,
) : PostMapViewHolder(itemView, listener) {

    companion object {
        private fun onNavigationClick(holder: HouseMapViewHolder, listener: PostListener, view: View) {
            val post = (holder.data as PostInfo?) ?: return
            listener.onAction("navigation", post)
        }

        fun create(parent: ViewGroup, listener: PostListener, glide: RequestManager, areaUnit: String): HouseMapViewHolder {
            return HouseMapViewHolder(
                LayoutInflater.from(parent.context)
                    .inflate(R.layout.post_house_map_fragment_item, parent, false),
                listener,
                glide,
                areaUnit
            )
        }
    }

    private val binding: HouseItemBinding = HouseItemBinding.bind(itemView)

    init {
        binding.address.setOnClickListener {
            onNavigationClick(this, listener, it)
        }
    }

    override fun bind2(data: Any?, position: Int, isRTL: Boolean) {
        val post = data as PostInfo?
        fitWidthToScreen(binding)
        this.data = post
        binding.category.text = PostDictCache.getItemName(post?.getValue("category"))
        val moduleRegistry = ModuleRegistry
        val hasBedroomCount = moduleRegistry.containsModule(post?.type, "bedroomCount")
        val hasBathRoomCount = moduleRegistry.containsModule(post?.type, "bathRoomCount")
        val bedroomCount = with(PostDictCache) {
            val bedroomCount = getItemName(post?.getValue("bedroomCount"))
            val bathRoomCount = getItemName(post?.getValue("bathRoomCount"))
            // The cases are checked in order. Bathrooms alone registered shows the bathroom name,
            // and bedrooms alone registered shows the bedroom name. When both are registered with
            // names "3" and "2", the line shows "3/2". When either name is blank, as with bedrooms
            // registered, bathrooms not and an empty bedroom name, the line is "".
            when {
                !hasBedroomCount && hasBathRoomCount && !StringUtils.isTrimEmpty(bathRoomCount) -> bathRoomCount
                hasBedroomCount && !hasBathRoomCount && !StringUtils.isTrimEmpty(bedroomCount) -> bedroomCount
                hasBedroomCount && !StringUtils.isTrimEmpty(bathRoomCount) && !StringUtils.isTrimEmpty(bedroomCount) -> "$bedroomCount/$bathRoomCount"
                else -> ""
            }
        }
        binding.bedroomCount.text = bedroomCount
        val area = post?.run {
            // getNumber receives the digit count that ModuleRegistry gives for area on this type.
            // Only the first entry of the result's first component is shown, and the area is null
            // when that component is null or empty.
            val areaData = getNumber("area", moduleRegistry.getFractionalDigit2(type, "area"))
            with(areaData?.first) {
                if (this.isNullOrEmpty()) {
                    null
                } else {
                    first()
                }
            }
        }
        // A null area leaves the text empty rather than showing the unit on its own.
        binding.area.text = if (area == null) "" else "${area}$areaUnit"
        binding.price.text = getPriceText()
        binding.priceUnit.text = "/${PostDictCache.getItemName(post?.priceUnit)}"
        binding.address.text = post?.address
        with(post?.getImageUrl(0)) {
            if (this.isNullOrBlank()) {
                // Clearing cancels any load still aimed at this view before the placeholder is
                // set.
                glide.clear(binding.image)
                binding.image.setImageResource(R.drawable.placeholder_backup)
            } else {
                binding.image.let {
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
