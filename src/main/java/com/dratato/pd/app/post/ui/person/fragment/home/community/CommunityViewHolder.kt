/*
 * Binds one community post row: the title, a category name looked up in PostDictCache, and the
 * first image loaded with Glide or a placeholder. The bound item is stored in data. The cover
 * click listener is set once in init and reports whichever post the holder currently shows.
 */
package com.dratato.pd.app.post.ui.person.fragment.home.community

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.post.cache.PostDictCache
import com.bumptech.glide.RequestManager
import com.dratato.pd.app.R
import com.dratato.pd.app.post.ui.common.fragment.ItemViewHolder
import app.binding.PostCoverItemBinding
import app.image.PostListener
import com.bumptech.glide.load.engine.DiskCacheStrategy
import app.vo.PostInfo

class CommunityViewHolder(view: View, listener: PostListener, private val glide: RequestManager) :
    ItemViewHolder(view) {

    private val binding = PostCoverItemBinding.bind(view)

    init {
        binding.postCover.setOnClickListener {
            // data is read at click time, so a recycled holder reports its current post. A holder
            // bound to null ignores taps.
            val data = data as PostInfo?
            if (data != null) {
                listener.onAction("showPostDetail", data)
            }
        }
    }

    /**
     * The cast throws if data is neither a PostInfo nor null.
     */
    override fun bind2(data: Any?, position: Int, isScrolling: Boolean) {
        @Suppress("UNCHECKED_CAST")
        bindItem(data as PostInfo?, position, isScrolling)
    }

    /**
     * 绑定item。
     */
    fun bindItem(item: PostInfo?, position: Int, isScrolling: Boolean) {
        // Stored first, so a click sees the new item even while its image is still loading.
        this.data = item

        // A null item gives a null path and falls into the placeholder branch below.
        val imagePath = item?.getImageUrl(0)
        binding.postTitle.text = item?.title
        binding.postCategory.text = item?.getValue("category")?.let {
            PostDictCache.getItemName(it)
        }
        // Clearing cancels any Glide request still running for this view from its previous item,
        // so an old image cannot land on the row after the placeholder is set.
        if (imagePath.isNullOrBlank()) {
            glide.clear(binding.postImage)
            binding.postImage.setImageResource(R.drawable.placeholder_backup)
        } else {
            // Memory and disk caching are both turned off, so every bind fetches the image again.
            glide.load(imagePath)
                .dontAnimate()
                .placeholder(R.drawable.placeholder_backup)
                .skipMemoryCache(true)
                .diskCacheStrategy(DiskCacheStrategy.NONE)
                .centerCrop()
                .dontAnimate()
                .into(binding.postImage)
        }
    }

    companion object {
        /**
         * 创建视图持有者。
         */
        fun create(parent: ViewGroup, listener: PostListener, glide: RequestManager): CommunityViewHolder {
            return CommunityViewHolder(
                LayoutInflater.from(parent.context)
                    .inflate(R.layout.person_community_fragment_item, parent, false),
                listener,
                glide
            )
        }
    }
}
