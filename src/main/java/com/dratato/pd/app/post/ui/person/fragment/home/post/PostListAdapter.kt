/*
 * Paging adapter that turns PostInfo items into PostViewHolder rows, giving every holder the same
 * listener and Glide request manager.
 */
package com.dratato.pd.app.post.ui.person.fragment.home.post

import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import com.bumptech.glide.RequestManager
import app.image.PostListener
import com.dratato.pd.app.post.ui.common.fragment.BasePagingAdapter
import app.vo.PostInfo

class PostListAdapter(
    private val listener: PostListener,
    private val glide: RequestManager
) :
    BasePagingAdapter<PostInfo, PostViewHolder>(DIFF_CALLBACK) {

    companion object {
        /**
         * Items count as the same post when their ids match, and are rebound only when equals
         * differs. For example, an item with the same id but a changed title keeps its position
         * and is redrawn.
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

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PostViewHolder {
        return PostViewHolder.create(parent, listener, glide)
    }
}
