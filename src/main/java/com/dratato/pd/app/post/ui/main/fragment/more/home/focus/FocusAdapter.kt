/*
 * Supplies paged UserVO rows to FocusUserViewHolder instances. Each holder gets the shared
 * PostListener and Glide RequestManager, so row clicks and image loads go back to the hosting
 * screen. The item callback below drives paging diffs.
 */
package com.dratato.pd.app.post.ui.main.fragment.more.home.focus

import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import com.bumptech.glide.RequestManager
import app.image.PostListener
import com.dratato.pd.app.post.ui.common.fragment.BasePagingAdapter
import app.vo.UserVO

internal class FocusAdapter(
        private val listener: PostListener,
        private val glide: RequestManager
) : BasePagingAdapter<UserVO, FocusUserViewHolder>(DIFF_CALLBACK) {
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): FocusUserViewHolder {
        return FocusUserViewHolder.create(parent, listener, glide)
    }

    companion object {
        /**
         * Rows are matched by id, and a matched row is redrawn only when the whole UserVO differs
         * by equality.
         */
        private val DIFF_CALLBACK = object : DiffUtil.ItemCallback<UserVO>() {
            override fun areItemsTheSame(oldItem: UserVO, newItem: UserVO): Boolean {
                return oldItem.id.equals(newItem.id)
            }

            override fun areContentsTheSame(oldItem: UserVO, newItem: UserVO): Boolean {
                return oldItem == newItem
            }
        }
    }
}
