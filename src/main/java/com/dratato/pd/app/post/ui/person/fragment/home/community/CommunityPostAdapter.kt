/*
 * Paging adapter for community posts. It only creates a CommunityViewHolder per row, handing each
 * holder the click listener and the Glide request manager.
 */
package com.dratato.pd.app.post.ui.person.fragment.home.community

import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import com.bumptech.glide.RequestManager
import com.dratato.pd.app.post.ui.common.fragment.BasePagingAdapter
import app.image.PostListener
import app.vo.PostInfo

class CommunityPostAdapter(
    private val listener: PostListener,
    private val glide: RequestManager,
) : BasePagingAdapter<PostInfo, CommunityViewHolder>(
    DIFF_CALLBACK
) {
    companion object {
        /**
         * Rows are matched by id and compared with ==. A post that keeps its id but compares
         * unequal is rebound in place rather than removed and reinserted.
         */
        private val DIFF_CALLBACK = object : DiffUtil.ItemCallback<PostInfo>() {
            override fun areItemsTheSame(oldItem: PostInfo, newItem: PostInfo): Boolean {
                return oldItem.id == newItem.id
            }

            override fun areContentsTheSame(oldItem: PostInfo, newItem: PostInfo): Boolean {
                return oldItem == newItem
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CommunityViewHolder {
        return CommunityViewHolder.create(parent, listener, glide)
    }
}
