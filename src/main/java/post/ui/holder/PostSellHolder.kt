/*
 * Fills a sale-listing card, inflated from post_sell_list_fragment_item, with a PostInfo. create
 * builds the holder, and bind2 casts the untyped data and hands it to bindItem. When the title has
 * text, bindItem fills the text fields and loads the first image through the shared Glide
 * RequestManager with no caching. It also registers two one-shot pre-draw listeners: one makes the
 * image square, and the other sets the card height from the image width. Which side divider shows
 * alternates with the position's parity.
 */
package post.ui.holder

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver.OnPreDrawListener
import android.widget.ImageView
import com.blankj.utilcode.util.ConvertUtils
import com.blankj.utilcode.util.StringUtils
import com.bumptech.glide.RequestManager
import com.dratato.pd.app.R
import app.binding.PostPriceBinding
import app.image.PostListener
import app.post.cache.PostDictCache
import app.vo.PostInfo
import com.bumptech.glide.load.engine.DiskCacheStrategy

class PostSellHolder(private val view: View, callback: PostListener, private val glide: RequestManager) : BasePostViewHolder(
    view, callback
) {
    private val binding: PostPriceBinding = PostPriceBinding.bind(view)
    override fun bind2(data: Any?, position: Int, selected: Boolean) {
        bindItem(data as PostInfo?, position, selected)
    }

    fun bindItem(item: PostInfo?, position: Int, selected: Boolean) {
        this.data = item
        val title: String? = item?.title
        // isTrimEmpty also treats null and whitespace-only titles as empty. INVISIBLE, unlike
        // GONE, keeps the card's space in the layout.
        if (StringUtils.isTrimEmpty(title)) {
            binding.getRoot().setVisibility(View.INVISIBLE)
        } else {
            binding.getRoot().setVisibility(View.VISIBLE)
            binding.title.setText(title)
            binding.price.setText(super.getPriceText())
            // Joins the business name with the looked-up status and category names, so "Market",
            // "Used" and "Phones" become "Market/Used-Phones".
            val description: String = item?.business.toString() + "/" + PostDictCache
                .getItemName(item?.getValue("status")) + "-" + PostDictCache
                .getItemName(item?.getValue("category"))
            binding.description.setText(description)
            // Both listeners are added on every bind and remove themselves after their first
            // pre-draw, so they run once per bind, after the views have been measured.
            makeSquare(binding.image)
            sizeCardToImage()
            val imageUrl: String? = item?.getImageUrl(0)
            if (imageUrl.isNullOrBlank()) {
                // Clearing cancels any pending Glide load into this reused view, so an earlier
                // item's image cannot replace the placeholder later.
                glide.clear(binding.image)
                binding.image.setImageResource(R.drawable.placeholder_backup)
            } else {
                // skipMemoryCache plus DiskCacheStrategy.NONE means every bind fetches the image
                // again instead of reusing a cached copy.
                glide.load(imageUrl).dontAnimate()
                    .skipMemoryCache(true)
                    .placeholder(R.drawable.placeholder_backup)
                    .diskCacheStrategy(DiskCacheStrategy.NONE)
                    .centerCrop()
                    .into(binding.image)
            }
            // Even positions show the right divider and odd positions the left: position 4 gets
            // rightLine and position 5 gets leftLine.
            if (position % 2 == 0) {
                binding.rightLine.setVisibility(View.VISIBLE)
                binding.leftLine.setVisibility(View.GONE)
            } else {
                binding.rightLine.setVisibility(View.GONE)
                binding.leftLine.setVisibility(View.VISIBLE)
            }
        }
    }

    /// Square Image
    fun makeSquare(view: ImageView) {
        // The listener runs before the next draw, when getMeasuredWidth already holds the real
        // width.
        view.getViewTreeObserver().addOnPreDrawListener(ImageSquareListener(view))
    }

    fun sizeCardToImage() {
        view.getViewTreeObserver().addOnPreDrawListener(object : OnPreDrawListener {
            override fun onPreDraw(): Boolean {
                // The holder's root view is measured here, not the image.
                val width: Int = view.getMeasuredWidth()
                val vParams: ViewGroup.LayoutParams = view.getLayoutParams()

                // Card height is the image width plus the fixed area below the image
                val extra = ConvertUtils.dp2px(83f);
                // For example, a measured width of 300 px on a density-2 screen gives 300 + 166 =
                // 466 px.
                vParams.height = width + extra
                view.setLayoutParams(vParams)
                // Removing itself makes the listener one-shot, and returning true lets the current
                // draw go ahead.
                view.getViewTreeObserver().removeOnPreDrawListener(this)
                return true
            }
        })
    }

    class ImageSquareListener(private val view: ImageView) : OnPreDrawListener {
        override fun onPreDraw(): Boolean {
            val width: Int = view.getMeasuredWidth()
            val vParams: ViewGroup.LayoutParams = view.getLayoutParams()
            // Copies width into height, so a 200 px wide image becomes 200 × 200.
            vParams.height = width
            view.setLayoutParams(vParams)
            view.getViewTreeObserver().removeOnPreDrawListener(this)
            return true
        }
    }

    companion object {
        fun create(parent: ViewGroup, callback: PostListener, glide: RequestManager): PostSellHolder {
            // attachToRoot is false: the parent only supplies layout params, and adding the view
            // is left to the caller.
            val view: View = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.post_sell_list_fragment_item, parent, false)
            return PostSellHolder(view, callback, glide)
        }
    }
}
