/*
 * Binds a community post into its list item: title, a category and price row, location,
 * publish-time label and an optional image. When parts are empty, the row or image is hidden and
 * spacer views are resized in dp to keep the layout balanced. The Factory create method inflates
 * the layout. bind2 forwards untyped data to bindData.
 */
package post.ui.holder

import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.blankj.utilcode.util.ConvertUtils
import com.blankj.utilcode.util.StringUtils
import com.bumptech.glide.RequestManager
import com.dratato.pd.app.R
import app.binding.PostItemBinding
import app.image.PostListener
import app.post.cache.PostDictCache
import com.bumptech.glide.load.engine.DiskCacheStrategy
import app.vo.PostInfo

class CommunityPostViewHolder(view: View, listener: PostListener, private val glide: RequestManager): BasePostViewHolder(view, listener) {

    private val itemView = view
    private val binding = PostItemBinding.bind(view)

    companion object Factory {
        fun create(parent: ViewGroup, listener: PostListener, glide: RequestManager): CommunityPostViewHolder {
            val view = LayoutInflater.from(parent.context)
                .inflate(R.layout.post_community_2_list_fragment_item, parent, false)
            return CommunityPostViewHolder(view, listener, glide)
        }
    }

    override fun bind2(data: Any?, position: Int, hasMapLayout: Boolean) {
        bindData(data as PostInfo?, position, hasMapLayout)
    }

    fun bindData(data: PostInfo?, position: Int, hasMapLayout: Boolean) {
        // Must be set before getPriceText and bindPublishTime, which both read this field.
        this.data = data
        binding.title.text = data?.title

        // category
        val category = PostDictCache.getItemName(data?.getValue("category"))
        binding.category.text = category
        val priceText = getPriceText()
        binding.price.text = priceText
        val priceUnitAndCategory = "/" + PostDictCache.getItemName(data?.priceUnit)
        binding.priceUnit.text = priceUnitAndCategory

        // The unit string always starts with a slash, so the slash is stripped before checking.
        // The row is hidden only when category, price and unit name are all blank.
        if (StringUtils.isTrimEmpty(category) && StringUtils.isTrimEmpty(priceText) && StringUtils.isTrimEmpty(priceUnitAndCategory.removePrefix("/"))) {
            binding.categoryLayout.visibility = View.GONE
            // With the row hidden, the spacer under it shrinks from 24dp to 10dp.
            setContainerHeight(10f)
        } else {
            binding.categoryLayout.visibility = View.VISIBLE
            setContainerHeight(24f)
        }

        // location
        binding.location.text = data?.business

        // publish time
        bindPublishTime()

        val url = data?.getImageUrl(0)
        // Without an image, the image view is hidden and the spacer widens from 11dp to 15dp.
        if (url == null || url.isBlank()) {
            binding.image.visibility = View.GONE
            setImageWidth(15f)
        } else {
            binding.image.visibility = View.VISIBLE
            setImageWidth(11f)
            glide.load(url)
                .dontAnimate()
                .skipMemoryCache(true)
                .placeholder(R.drawable.placeholder_backup_132)
                .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)
                .centerCrop()
                .into(binding.image)
        }
    }

    fun setContainerHeight(value: Float) {
        val params = binding.locationSplitView.layoutParams
        // The dp value is converted to pixels for the screen density; layoutParams is reassigned
        // so the view lays itself out again.
        params.height = ConvertUtils.dp2px(value)
        binding.locationSplitView.layoutParams = params
    }

    fun bindPublishTime() {
        val publishTime = (data as PostInfo?)?.getPublishTime(itemView.context)
        // A time containing the localized day word is shown in grey. Anything else, including a
        // null time, shows the localized new label in blue.
        if (publishTime?.contains(getStringOrEmpty(R.string.day)) == true) {
            binding.publishDay.text = publishTime
            binding.publishDay.setTextColor(Color.parseColor("#65676B"));
        } else {
            binding.publishDay.text = getStringOrEmpty(R.string.work_new)
            binding.publishDay.setTextColor(Color.parseColor("#007AFF"));
        }
    }

    /**
     * Sets the width of the spacer beside the image, converted from dp to pixels.
     */
    fun setImageWidth(value: Float) {
        val params = binding.postSplitView.layoutParams
        params.width = ConvertUtils.dp2px(value)
        binding.postSplitView.layoutParams = params
    }
}
