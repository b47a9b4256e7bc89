/*
 * Supplies paged post rows for a person's work list: each row is built by PersonWorkViewHolder
 * with the shared listener and Glide manager, and the paging base class diffs pages with
 * diffCallback.
 */
package com.dratato.pd.app.post.ui.person.fragment.home.work

import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import com.bumptech.glide.RequestManager
import app.image.PostListener
import com.dratato.pd.app.post.ui.common.fragment.BasePagingAdapter
import app.vo.PostInfo

class PersonWorkAdapter(
    private val listener: PostListener,
    private val glide: RequestManager
) : BasePagingAdapter<PostInfo, PersonWorkViewHolder>(diffCallback = diffCallback) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PersonWorkViewHolder {
        return PersonWorkViewHolder.create(parent, listener, glide)
    }

    companion object {
        /**
         * Rows are matched by id, so a post whose id is unchanged but whose contents are unequal
         * is rebound in place rather than removed and reinserted.
         */
        private val diffCallback = object : DiffUtil.ItemCallback<PostInfo>() {
            override fun areItemsTheSame(oldItem: PostInfo, newItem: PostInfo): Boolean =
                oldItem.id == newItem.id

            override fun areContentsTheSame(oldItem: PostInfo, newItem: PostInfo): Boolean =
                oldItem == newItem
        }
    }
}
