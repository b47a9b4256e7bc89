/*
 * Paging adapter for PostInfo rows. Each row holder gets the adapter's listener and Glide manager,
 * and DIFF_CALLBACK tells DiffUtil how to match old and new pages.
 */
package com.dratato.pd.app.post.ui.main.fragment.homepage.home.community

import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import com.bumptech.glide.RequestManager
import com.dratato.pd.app.post.ui.common.fragment.BasePagingAdapter
import app.image.PostListener
import app.vo.PostInfo

class CommunityPostAdapter(
    val listener: PostListener,
    val glide: RequestManager
) : BasePagingAdapter<PostInfo, CommunityPostViewHolder>(DIFF_CALLBACK) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CommunityPostViewHolder {
        return CommunityPostViewHolder.create(parent, listener, glide)
    }

    /**
     * Placeholder positions have a null item and get type 0; every type still builds the same
     * holder.
     */
    override fun getItemViewType(position: Int): Int = getItem(position)?.type ?: 0

    companion object {
        val DIFF_CALLBACK = object : DiffUtil.ItemCallback<PostInfo>() {
            // Rows match by id, and a match whose contents are unequal is rebound in place.
            override fun areItemsTheSame(
                oldItem: PostInfo,
                newItem: PostInfo
            ): Boolean = oldItem.id == newItem.id

            override fun areContentsTheSame(
                oldItem: PostInfo,
                newItem: PostInfo
            ): Boolean = oldItem == newItem
        }
    }
}
