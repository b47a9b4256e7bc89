/*
 * Binds one collected post into a list row: its title, price with unit, business or a global
 * fallback text, category name, and an optional image. The current post is kept in data. The click
 * listeners are created once in init and read data only when tapped, so a recycled holder always
 * acts on the post it currently shows. Tapping the cover sends showPostDetail with the whole post,
 * and the delete button sends deleteCollect with the post id.
 */
package com.dratato.pd.app.post.ui.main.fragment.more.home.collect

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.post.cache.PostDictCache
import app.image.PostListener
import com.blankj.utilcode.util.ConvertUtils
import com.blankj.utilcode.util.StringUtils
import com.bumptech.glide.RequestManager
import com.dratato.pd.app.R
import com.dratato.pd.app.post.ui.common.fragment.ItemViewHolder
import app.binding.PostItemBinding6
import com.bumptech.glide.load.engine.DiskCacheStrategy
import app.vo.PostInfo
import app.location.ModuleRegistry

class CollectItemViewHolder(
    view: View,
    listener: PostListener,
    private val glide: RequestManager
) : ItemViewHolder(view) {

    private val binding = PostItemBinding6.bind(view)

    init {
        // When no post is bound, data is null and the tap is ignored.
        binding.postCover.setOnClickListener {
            (data as PostInfo?)?.let { postInfo ->
                listener.onAction(
                    "showPostDetail",
                    postInfo
                )
            }
        }

        binding.btnDelete.setOnClickListener {
            (data as PostInfo?)?.let { postInfo -> listener.onAction("deleteCollect", postInfo.id) }
        }
    }

    fun bindPost(post: PostInfo?, position: Int, isInitial: Boolean) {
        // Assigned before getPriceText(), which reads the item back through data.
        data = post
        val postImage: String? = post?.getImageUrl(0)

        binding.postTitle.text = post?.title
        // If the price is "12" and the unit's dictionary name is "kg", the text becomes "12/kg". A
        // blank unit leaves the price alone.
        val priceText = getPriceText() +
                if (StringUtils.isTrimEmpty(post?.priceUnit)) "" else "/" + PostDictCache.getItemName(post?.priceUnit)
        binding.postPrice.text = priceText
        // The separator dot is hidden when there is no price text to separate.
        if (StringUtils.isTrimEmpty(priceText)) {
            binding.point.visibility = View.GONE
        } else {
            binding.point.visibility = View.VISIBLE
        }

        // A null or blank business falls back to the person_global string.
        val address = if (StringUtils.isTrimEmpty(post?.business)) {
            getStringOrEmpty(R.string.person_global)
        } else {
            post?.business
        }
        binding.postAddress.text = address

        binding.postCategory.text =
            PostDictCache.getItemName(post?.getValue("category"))

        // Without an image, the image view is hidden and the split view widens to 15dp. With an
        // image it narrows to 11dp to make room.
        if (postImage.isNullOrBlank()) {
            binding.postImage.visibility = View.GONE
            setCoverWidth(15F)
        } else {
            binding.postImage.visibility = View.VISIBLE
            setCoverWidth(11F)
            // The image skips both memory and disk caching and is not animated, and a placeholder
            // shows until it loads.
            glide.load(postImage).dontAnimate().skipMemoryCache(true).placeholder(R.drawable.placeholder_backup).diskCacheStrategy(DiskCacheStrategy.NONE).centerCrop().into(binding.postImage)
        }
    }

    /**
     * This is the generic bind entry, and it expects a PostInfo or null.
     */
    override fun bind2(data: Any?, position: Int, isInitial: Boolean) = bindPost(data as PostInfo?, position, isInitial)

    private fun setCoverWidth(width: Float) {
        val params = binding.postSplitView.layoutParams
        // The dp value is converted to pixels for the current screen density.
        params.width = ConvertUtils.dp2px(width)
        binding.postSplitView.layoutParams = params
    }


    /**
     * The result is empty when no post is bound or getPrice returns null. The number of decimal
     * places is looked up by the post's type for its price field.
     */
    private fun getPriceText(): String {
        val data = data as PostInfo?
        return data?.let { data.getPrice(ModuleRegistry.getFractionalDigit2((data as PostInfo?)!!.type, "price")).orEmpty() } ?: ""
    }

    companion object {
        fun create(
            parent: ViewGroup,
            listener: PostListener,
            glide: RequestManager
        ): CollectItemViewHolder {
            // The row is inflated with attachToRoot set to false because RecyclerView attaches it
            // itself.
            val view = LayoutInflater.from(parent.context).inflate(R.layout.more_collect_fragment_item, parent, false)
            return CollectItemViewHolder(
                view,
                listener,
                glide
            )
        }
    }

}
