/*
 * Binds a for-sale post to a map card showing category, status, price, address and the first
 * image. It keeps the listener as a field, so the navigation handler reaches it through the holder
 * instead of taking it as a parameter. Card taps and price formatting come from PostMapViewHolder,
 * which reads the post stored in data.
 */
package app.work.map

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.binding.PostSummaryBinding
import app.image.PostListener
import app.image.RoundedCornersTransform
import app.post.cache.PostDictCache
import app.vo.PostInfo
import com.bumptech.glide.request.RequestOptions
import com.blankj.utilcode.util.ConvertUtils
import com.bumptech.glide.RequestManager
import com.dratato.pd.app.R
import com.bumptech.glide.load.engine.DiskCacheStrategy

class SellMapViewHolder(
    itemView: View,
    private val listener: PostListener,
    private val glide: RequestManager,
) : PostMapViewHolder(itemView, listener) {

    companion object {
        private fun onNavigationClick(holder: SellMapViewHolder, view: View) {
            // Nothing happens while no post is bound.
            val post = (holder.data as PostInfo?) ?: return
            holder.listener.onAction("navigation", post)
        }

        fun create(parent: ViewGroup, listener: PostListener, glide: RequestManager): SellMapViewHolder {
            return SellMapViewHolder(
                LayoutInflater.from(parent.context)
                    .inflate(R.layout.post_sell_map_fragment_item, parent, false),
                listener,
                glide
            )
        }
    }

    private val binding: PostSummaryBinding = PostSummaryBinding.bind(itemView)

    init {
        binding.addressView.setOnClickListener {
            onNavigationClick(this, it)
        }
    }

    override fun bind2(data: Any?, position: Int, isRTL: Boolean) {
        val post = data as PostInfo?
        fitWidthToScreen(binding)
        // This is set before getPriceText, which reads the post from data.
        this.data = post
        binding.categoryView.text = PostDictCache.getItemName(post?.getValue("category"))
        // Status is a code whose display name is looked up through PostDictCache, the same way as
        // category.
        binding.statusView.text = PostDictCache.getItemName(post?.getValue("status"))
        binding.priceView.text = getPriceText()
        binding.addressView.text = post?.address
        with(post?.getImageUrl(0)) {
            // A blank or missing URL cancels any earlier load for this view before the placeholder
            // is shown, so an old image cannot arrive afterwards.
            if (this.isNullOrBlank()) {
                glide.clear(binding.imageView)
                binding.imageView.setImageResource(R.drawable.placeholder_backup)
            } else {
                binding.imageView.let {
                    // No memory or disk caching is used, and the corners are rounded by 5 dp
                    // converted to pixels.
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
