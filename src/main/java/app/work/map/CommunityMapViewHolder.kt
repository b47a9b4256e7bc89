/*
 * Binds a community post to a map card whose layout adapts to the data. The category row hides
 * when category, price and unit are all blank, and a spacer narrows when an image is shown.
 * Address taps send a navigation action to the listener. Card taps and price formatting come from
 * PostMapViewHolder, which reads the post stored in data.
 */
package app.work.map

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.binding.PostItemBinding2
import app.image.PostListener
import app.image.RoundedCornersTransform
import app.post.cache.PostDictCache
import app.vo.PostInfo
import com.bumptech.glide.request.RequestOptions
import com.blankj.utilcode.util.ConvertUtils
import com.blankj.utilcode.util.StringUtils
import com.bumptech.glide.RequestManager
import com.dratato.pd.app.R
import com.bumptech.glide.load.engine.DiskCacheStrategy

class CommunityMapViewHolder(
    itemView: View,
    listener: PostListener,
    private val glide: RequestManager,
) : PostMapViewHolder(itemView, listener) {

    companion object {
        private fun onNavigationClick(holder: CommunityMapViewHolder, listener: PostListener, view: View) {
            val post = (holder.data as PostInfo?) ?: return
            listener.onAction("navigation", post)
        }

        fun create(parent: ViewGroup, listener: PostListener, glide: RequestManager): CommunityMapViewHolder {
            return CommunityMapViewHolder(
                LayoutInflater.from(parent.context)
                    .inflate(R.layout.post_community_2_map_fragment_item, parent, false),
                listener,
                glide
            )
        }
    }

    private val binding: PostItemBinding2 = PostItemBinding2.bind(itemView)

    init {
        binding.address.setOnClickListener {
            onNavigationClick(this, listener, it)
        }
    }

    override fun bind2(data: Any?, position: Int, isRTL: Boolean) {
        val post = data as PostInfo?
        fitWidthToScreen(binding)
        // This is stored before getPriceText, which reads data rather than the argument.
        this.data = post
        binding.title.text = post?.title
        val categoryText = PostDictCache.getItemName(post?.getValue("category"))
        binding.category.text = categoryText
        val priceText = getPriceText()
        binding.price.text = priceText
        val priceUnitText = PostDictCache.getItemName(post?.priceUnit)
        binding.priceUnit.text = "/${priceUnitText}"
        // The row hides only when all three strings are blank after trimming. The "/" prefix is
        // not part of priceUnitText, so it never keeps the row visible.
        if (StringUtils.isTrimEmpty(categoryText) && StringUtils.isTrimEmpty(priceText) && StringUtils.isTrimEmpty(priceUnitText)) {
            binding.categoryLayout.visibility = View.GONE
        } else {
            binding.categoryLayout.visibility = View.VISIBLE
        }
        binding.address.text = post?.address
        val url = post?.getImageUrl(0)
        // Without an image, the image view is removed and the spacer widens to 25 dp. With an
        // image, the spacer is 13 dp. No glide.clear is made here, so only the GONE visibility
        // hides an earlier image.
        if (url.isNullOrBlank()) {
            binding.image.visibility = View.GONE
            setItemWidth(25f)
        } else {
            binding.image.visibility = View.VISIBLE
            setItemWidth(13f)
            binding.image.let {
                glide.load(url)
                    .dontAnimate()
                    .skipMemoryCache(true)
                    .diskCacheStrategy(DiskCacheStrategy.NONE)
                    .placeholder(R.drawable.placeholder_backup)
                    .apply(RequestOptions.bitmapTransform(RoundedCornersTransform(ConvertUtils.dp2px(5f))))
                    .into(it)
            }
        }
    }

    fun setItemWidth(dp: Float) {
        // The width is changed on the existing params, which are then assigned back, because
        // setting layoutParams requests a new layout pass while editing them in place does not.
        binding.postSplitView.layoutParams.run {
            width = ConvertUtils.dp2px(dp)
            binding.postSplitView.layoutParams = this
        }
    }
}
