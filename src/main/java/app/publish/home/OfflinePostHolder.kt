/*
 * Binds one taken-down post in the publish list and forwards taps on it to a PostListener.
 * bindOfflinePost stores the post in data and then fills the row's views, sizes the cover spacer
 * and loads the first image. The tap handlers and priceText both read data, so data must be set
 * before the price is built.
 */
package app.publish.home

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.binding.PostSwipeItemBinding
import app.image.PostListener
import app.post.cache.PostDictCache
import app.location.ModuleRegistry
import app.vo.PostInfo
import com.blankj.utilcode.util.ConvertUtils
import com.blankj.utilcode.util.StringUtils
import com.bumptech.glide.RequestManager
import com.dratato.pd.app.R
import com.dratato.pd.app.post.ui.common.fragment.ItemViewHolder
import com.bumptech.glide.load.engine.DiskCacheStrategy

class OfflinePostHolder(
    view: View,
    listener: PostListener,
    val glide: RequestManager
) :
    ItemViewHolder(view) {
    val binding: PostSwipeItemBinding

    companion object {
        fun create(
            parent: ViewGroup,
            listener: PostListener,
            glide: RequestManager
        ): OfflinePostHolder {
            val layout = R.layout.publish_home_list_fragment_item_post_offline
            return OfflinePostHolder(
                LayoutInflater.from(parent.context).inflate(
                    layout, parent, false
                ), listener, glide
            )
        }

        /**
         * Sends nothing while no post has been bound, because data is then null.
         */
        private fun onEditClick(holder: OfflinePostHolder, listener: PostListener, itemView: View) {
            (holder.data as PostInfo?)?.let { postInfo ->
                listener.onAction("editPost", postInfo)
            }
        }

        private fun onDeleteClick(
            holder: OfflinePostHolder,
            listener: PostListener,
            itemView: View
        ) {
            (holder.data as PostInfo?)?.let { postInfo ->
                listener.onAction("deletePost", postInfo)
            }
        }
    }

    init {
        binding = PostSwipeItemBinding.bind(view)
        // The listeners are attached once per holder and read data at tap time, so they act on
        // whichever post the recycled row currently shows.
        binding.postCoverView.setOnClickListener { v -> onEditClick(this, listener, v) }
        binding.deleteButton.setOnClickListener { v -> onDeleteClick(this, listener, v) }
    }

    override fun bind2(item: Any?, type: Int, set: Boolean) {
        val post = item as PostInfo?
        bindOfflinePost(post, type, set)
    }

    fun bindOfflinePost(post: PostInfo?, type: Int, set: Boolean) {
        data = post
        val url = post?.getImageUrl(0)
        binding.postTitleView.text = post?.title
        // Appends "/name" only when priceUnit has non-blank text, looking the name up in
        // PostDictCache; a blank unit adds nothing.
        val unit = if (StringUtils.isTrimEmpty(post?.priceUnit)) "" else "/${
            PostDictCache.getItemName(post?.priceUnit)
        }"
        val priceWithUnit = "${this.priceText}$unit"
        binding.postPriceView.text = priceWithUnit
        // The separator dot is hidden only when the price and the unit are both blank; a unit with
        // no price still yields "/name" and keeps the dot visible.
        if (StringUtils.isTrimEmpty(priceWithUnit)) {
            binding.pointView.visibility = View.GONE
        } else {
            binding.pointView.visibility = View.VISIBLE
        }
        val business = if (StringUtils.isTrimEmpty(post?.business)) {
            getStringOrEmpty(R.string.person_global)
        } else {
            post?.business
        }
        binding.postAddressView.text = business
        binding.postCategoryView.text =
            PostDictCache.getItemName(post?.getValue("category"))
        binding.downDateView.text = post?.downTimeText
        // taken down after its validity ended means the system did it
        var isSysDown = false
        // A downTime later than validTime is labelled a system take-down; an equal or earlier
        // downTime, or a missing post or downTime, gets the self take-down label.
        if (post != null && post.downTime != null && post.downTime?.after(post.validTime) == true) {
            isSysDown = true
        }
        if (isSysDown) {
            binding.downTypeView
                .text = getStringOrEmpty(R.string.publish_down_type_system)
        } else {
            binding.downTypeView
                .text = getStringOrEmpty(R.string.publish_down_type_self)
        }
        // The spacer is 15dp wide when there is no image and 11dp when an image is shown.
        if (url.isNullOrBlank()) {
            binding.postImageView.visibility = View.GONE
            setCoverWidth(15F)
        } else {
            binding.postImageView.visibility = View.VISIBLE
            setCoverWidth(11F)
            // Memory and disk caching are both off, so the image is fetched again on every bind,
            // with the placeholder shown until it arrives.
            glide.load(url)
                .dontAnimate()
                .skipMemoryCache(true)
                .placeholder(R.drawable.placeholder_backup)
                .diskCacheStrategy(DiskCacheStrategy.NONE)
                .centerCrop()
                .into(binding.postImageView)
        }
    }

    /**
     * Formats the bound post's price using the fractional digit count that ModuleRegistry gives
     * for the post's type and "price". Returns "" when nothing is bound or getPrice returns null.
     */
    val priceText: String
        get() {
            return (data as PostInfo?)?.getPrice(
                ModuleRegistry.getFractionalDigit2(
                    (data!! as PostInfo).type, "price"
                )
            ) ?: ""
        }

    /**
     * dp2px converts dp to pixels for the screen density; setting the params again makes the
     * spacer lay out anew.
     */
    fun setCoverWidth(width: Float) {
        val layoutParams: ViewGroup.LayoutParams = binding.postSplitView.layoutParams
        layoutParams.width = ConvertUtils.dp2px(width)
        binding.postSplitView
            .setLayoutParams(layoutParams)
    }
}
