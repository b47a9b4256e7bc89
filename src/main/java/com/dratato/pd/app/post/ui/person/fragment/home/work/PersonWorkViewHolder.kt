/*
 * Binds one post to a work list row and turns taps on its cover into a showPostDetail event for
 * the listener. bindItem stores the post in the inherited data field first, because getPriceText
 * and the click handler read it back from there. It then fills the text fields, resolves the unit
 * and category names through PostDictCache, and sets the separator width according to whether the
 * post has a first image.
 */
package com.dratato.pd.app.post.ui.person.fragment.home.work

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.blankj.utilcode.util.ConvertUtils
import com.blankj.utilcode.util.StringUtils
import com.bumptech.glide.RequestManager
import com.dratato.pd.app.R
import app.binding.PostItemBinding5
import app.image.PostListener
import app.location.ModuleRegistry
import app.post.cache.PostDictCache
import com.dratato.pd.app.post.ui.common.fragment.ItemViewHolder
import app.vo.PostInfo
import com.bumptech.glide.load.engine.DiskCacheStrategy

class PersonWorkViewHolder(view: View, listener: PostListener, private val glide: RequestManager) : ItemViewHolder(view) {

    companion object {

        fun create(parent: ViewGroup, listener: PostListener, glide: RequestManager): PersonWorkViewHolder {
            val layoutInflater = LayoutInflater.from(parent.context)
            val view = layoutInflater.inflate(R.layout.person_work_fragment_item, parent, false)

            return PersonWorkViewHolder(view, listener, glide)
        }

        /**
         * The post is read at click time, so a recycled holder reports the post it was last bound
         * to, and a null post sends nothing.
         */
        private fun onItemClick(holder: PersonWorkViewHolder, listener: PostListener, view: View) {
            val postInfo = holder.data as PostInfo?
            postInfo?.let { listener.onAction("showPostDetail", it) }
        }
    }

    private val binding = PostItemBinding5.bind(view)

    init {
        binding.postCover.setOnClickListener { view ->
            onItemClick(this, listener, view)
        }
    }

    override fun bind2(data: Any?, position: Int, isGridPayload: Boolean) {
        bindItem(data as PostInfo?, position, isGridPayload)
    }

    private fun bindItem(item: PostInfo?, position: Int, isGridPayload: Boolean) {
        data = item

        val postImage = item?.getImageUrl(0)
        binding.postTitle.text = item?.title
        binding.postPrice.text = getPriceText()

        // Blank or whitespace-only units clear the label; otherwise the resolved unit name is
        // shown after a slash.
        if (StringUtils.isTrimEmpty(item?.priceUnit)) {
            binding.postPriceUnit.text = ""
        } else {
            binding.postPriceUnit.text = "/" + PostDictCache.getItemName(item?.priceUnit)
        }
        binding.postAddress.text = item?.business
        binding.validityDate.text = item?.validityDate
        binding.postCategory.text = item?.getValue("category")?.let { PostDictCache.getItemName(it) }

        // Image and its separator
        if (postImage.isNullOrBlank()) {
            binding.postImage.visibility = View.GONE
            // The width is set on every bind because a reused holder keeps the previous row's
            // params: 15dp with no image, 11dp with one.
            setImageWidth(15F)
        } else {
            binding.postImage.visibility = View.VISIBLE
            setImageWidth(11F)

            // With both the memory and disk caches skipped, each bind fetches the image again
            // while the placeholder shows.
            glide.load(postImage).dontAnimate()
                    .skipMemoryCache(true)
                    .placeholder(R.drawable.placeholder_backup)
                    .diskCacheStrategy(DiskCacheStrategy.NONE).centerCrop()
                    .into(binding.postImage)
        }
    }

    /**
     * Returns an empty string when no post is bound; the digit count comes from ModuleRegistry for
     * the post's type and its price field.
     */
    private fun getPriceText(): String {
        return (data as PostInfo?)?.getPrice(ModuleRegistry.getFractionalDigit2((data as PostInfo).type, "price")) ?: ""
    }

    /**
     * Converts the dp value to pixels and reassigns the params so the view lays out again.
     */
    private fun setImageWidth(weight: Float) {
        val layoutParams = binding.postSplitView.layoutParams
        layoutParams.width = ConvertUtils.dp2px(weight)
        binding.postSplitView.layoutParams = layoutParams
    }
}
