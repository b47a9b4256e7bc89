/*
 * Binds a house post into a listing summary: title, price with unit, an overview of category,
 * rooms and area, location, and the first image through Glide. Which room counts appear depends on
 * the modules the registry reports for the post's type. areaUnit is fixed per holder and appended
 * to every overview. The Factory create method inflates the layout.
 */
package post.ui.holder

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.bumptech.glide.RequestManager
import com.dratato.pd.app.R
import app.binding.ListingSummaryBinding
import app.image.PostListener
import app.location.ModuleRegistry
import app.post.cache.PostDictCache
import com.bumptech.glide.load.engine.DiskCacheStrategy
import app.vo.PostInfo

/**
 * areaUnit is appended verbatim after the area number.
 */
class HousePostViewHolder(
    view: View,
    listener: PostListener,
    private val glide: RequestManager,
    private val areaUnit: String
): BasePostViewHolder(view, listener){

    private val binding: ListingSummaryBinding = ListingSummaryBinding.bind(view)

    companion object Factory {
        fun create(parent: ViewGroup, listener: PostListener, glide: RequestManager, areaUnit: String): HousePostViewHolder {
            val view = LayoutInflater.from(parent.context)
                .inflate(R.layout.post_house_list_fragment_item, parent, false)
            return HousePostViewHolder(view, listener, glide, areaUnit)
        }
    }

    override fun bind2(data: Any?, position: Int, hasMapLayout: Boolean) {
        bindData(data as PostInfo?, position, hasMapLayout)
    }


    fun bindData(data: PostInfo?, position: Int, hasMapLayout: Boolean) {
        this.data = data

        // title
        binding.title.text = data?.title
        // price
        binding.price.text = getPriceText()
        // price unit
        val priceUnit = "/" + PostDictCache.getItemName(data?.priceUnit)
        binding.priceUnit.text = priceUnit


        // overview


        val number = data?.getNumber("area", ModuleRegistry.getFractionalDigit2(data.type, "area"))
        // Takes the first entry of the first component returned by getNumber; a null result
        // renders as null.
        val area = number?.first?.first()
        val containsBedCount = ModuleRegistry.containsModule(data?.type, "bedroomCount")
        val containsBathRoomCount = ModuleRegistry.containsModule(data?.type, "bathRoomCount")
        var roomVal:String?
        val bedCount = PostDictCache.getItemName(data?.getValue("bedroomCount"))
        val bathRoomCount = PostDictCache.getItemName(data?.getValue("bathRoomCount"))
        // Only bedrooms registered gives "2", only bathrooms gives "1", both give "2/1", neither
        // gives an empty string.
        roomVal = if (!containsBedCount && containsBathRoomCount) {
            bathRoomCount
        } else if (containsBedCount && !containsBathRoomCount) {
            bedCount
        } else if (containsBedCount) {
            "$bedCount/$bathRoomCount"
        } else {
            ""
        }

        // With category Apartment, rooms "2/1", area "85" and unit "m²", this builds "Apartment
        // 2/1-85m²".
        binding.overview.text = "${PostDictCache.getItemName(data?.getValue("category"))} " +
                roomVal +
                "-$area" +
                areaUnit

        // location
        binding.location.text = data?.business

        // image
        val url = data?.getImageUrl(0)
        // Clearing cancels any pending load on the recycled view before the placeholder replaces
        // it.
        if (url == null || url.isBlank()) {
            glide.clear(binding.image)
            binding.image.setImageResource(R.drawable.placeholder_backup_188)
        } else {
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
