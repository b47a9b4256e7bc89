/*
 * Paged adapter that turns PostInfo items into CollectItemViewHolder rows, giving each holder the
 * shared action listener and Glide request manager.
 */
package com.dratato.pd.app.post.ui.main.fragment.more.home.collect

import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import app.image.PostListener
import com.bumptech.glide.RequestManager
import com.dratato.pd.app.post.ui.common.fragment.BasePagingAdapter
import app.vo.PostInfo

class CollectAdapter(
    private val listener: PostListener,
    private val glide: RequestManager
) : BasePagingAdapter<PostInfo, CollectItemViewHolder>(DIFF_CALLBACK) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CollectItemViewHolder {
        return CollectItemViewHolder.create(parent, listener,glide)
    }

    companion object {
        /**
         * Two posts count as the same row when their ids match, and the row is redrawn only when
         * the objects differ by equals, so an edited post updates in place instead of being
         * removed and re-added.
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


}
