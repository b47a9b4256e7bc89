/*
 * Fills a work-listing card, inflated from post_work_list_fragment_item, with a PostInfo. bindItem
 * sets the text fields from the item and dictionary lookups, then calls showPublishTime, which
 * reads the data field that bindItem has just assigned. When the item has an image URL, the image
 * is loaded through Glide with no caching and the split view is set to 11 dp wide. Otherwise the
 * image is hidden and the split view is set to 15 dp wide.
 */
package post.ui.holder

import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.blankj.utilcode.util.ConvertUtils
import com.bumptech.glide.RequestManager
import com.dratato.pd.app.R
import app.binding.PostItemBinding4
import app.image.PostListener
import app.post.cache.PostDictCache
import app.vo.PostInfo
import com.bumptech.glide.load.engine.DiskCacheStrategy

class PostWorkHolder(private val view: View, callback: PostListener, private val glide: RequestManager) : BasePostViewHolder(
    view, callback
) {
    private val binding: PostItemBinding4
    override fun bind2(data: Any?, position: Int, selected: Boolean) {
        bindItem(data as PostInfo?, position, selected)
    }

    fun bindItem(item: PostInfo?, position: Int, selected: Boolean) {
        this.data = item
        binding.title.setText(item?.title)
        binding.price.setText(super.getPriceText())
        binding.priceUnit.setText("/" + PostDictCache.getItemName(item?.priceUnit))
        binding.category.setText(PostDictCache.getItemName(item?.getValue("category")))
        binding.company.setText(item?.getValue("company"))
        binding.location.setText(item?.business)
        // This must stay after the data assignment above, because showPublishTime reads data
        // rather than taking the item as a parameter.
        showPublishTime()
        val imageUrl: String? = item?.getImageUrl(0)
        if (imageUrl.isNullOrBlank()) {
            // GONE removes the image from the layout, so the split-view width alone sets the gap.
            binding.image.setVisibility(View.GONE)
            setImageWidth(15f)
        } else {
            binding.image.setVisibility(View.VISIBLE)
            setImageWidth(11f)
            // Caching is off, so every bind fetches the image again.
            glide.load(imageUrl).dontAnimate()
                .skipMemoryCache(true)
                .placeholder(R.drawable.placeholder_backup_132)
                .diskCacheStrategy(DiskCacheStrategy.NONE)
                .centerCrop()
                .into(binding.image)
        }
    }

    fun showPublishTime() {
        val publishTime: String? = (data as PostInfo?)?.getPublishTime(view.getContext())
        // A publish time that contains the localized day string is shown as is, in one fixed
        // color. A null or any other time shows the work_new label in a different color.
        if (publishTime != null && publishTime.contains(getStringOrEmpty(R.string.day))) {
            binding.publishDay.setText(publishTime)
            binding.publishDay.setTextColor(Color.parseColor("#65676B"))
        } else {
            binding.publishDay.setText(getStringOrEmpty(R.string.work_new))
            binding.publishDay.setTextColor(Color.parseColor("#007AFF"))
        }
    }

    fun setImageWidth(dp: Float) {
        val layoutParams: ViewGroup.LayoutParams = binding.postSplitView.getLayoutParams()
        // dp2px converts to pixels for the device density; 11 dp is 22 px at density 2.
        layoutParams.width = ConvertUtils.dp2px(dp)
        binding.postSplitView.setLayoutParams(layoutParams)
    }

    companion object {
        fun create(parent: ViewGroup, callback: PostListener, glide: RequestManager): PostWorkHolder {
            // attachToRoot is false: the parent only supplies layout params, and adding the view
            // is left to the caller.
            val view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.post_work_list_fragment_item, parent, false)
            return PostWorkHolder(view, callback, glide)
        }
    }

    init {
        binding = PostItemBinding4.bind(view)
    }
}
