/*
 * Shows paged PostInfo rows with a layout chosen by the list's post status. Every row except the
 * last gets currentStatus's edit code as its view type, and the last row gets UNKNOWN's edit code
 * and becomes a LastItemHolder footer. onCreateViewHolder maps that code back to a PostStatus to
 * pick the holder, so changing the status changes every row's layout. Paging diffs match rows by
 * post id and compare their contents with PostInfo equality.
 */
package com.dratato.pd.app.post.ui.publish.fragment.home.list

import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import app.common.PostStatus
import com.bumptech.glide.RequestManager
import com.dratato.pd.app.post.ui.common.fragment.BasePagingAdapter
import com.dratato.pd.app.post.ui.common.fragment.ItemViewHolder
import app.vo.PostInfo
import app.image.PostListener
import app.publish.home.LastItemHolder
import app.publish.home.OfflinePostHolder
import app.publish.home.OnlinePostHolder
import app.publish.home.PostBlockHolder

class PublishListAdapter(private val listener: PostListener, private val glide: RequestManager) :
    BasePagingAdapter<PostInfo, ItemViewHolder>(diffCallback) {

    companion object {
        private val diffCallback: DiffUtil.ItemCallback<PostInfo> = object :
            DiffUtil.ItemCallback<PostInfo>() {
            // Rows that share an id are treated as the same post, even if their contents changed.
            override fun areItemsTheSame(oldItem: PostInfo, newItem: PostInfo): Boolean {
                return oldItem.id == newItem.id
            }

            override fun areContentsTheSame(oldItem: PostInfo, newItem: PostInfo): Boolean =
                oldItem == newItem
        }
    }


    /**
     * ON_LINE applies until setStatus is called.
     */
    private var currentStatus: PostStatus = PostStatus.ON_LINE

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): ItemViewHolder {
        // ON_LINE, OFF_LINE and AUDIT_BLOCK get their own holders, and any other status, including
        // UNKNOWN, gets the footer holder.
        when (PostStatus.fromEditCode(viewType)) {
            PostStatus.ON_LINE -> {
                return OnlinePostHolder.create(parent, listener, glide)
            }
            PostStatus.OFF_LINE-> {
                return OfflinePostHolder.create(parent, listener, glide)
            }
            PostStatus.AUDIT_BLOCK -> {
                return PostBlockHolder.create(parent, listener, glide)
            }
            else -> {
                return LastItemHolder.create(parent)
            }
        }
    }

    /**
     * notifyDataSetChanged is not called, so a new status applies only to view types asked for
     * afterwards.
     */
    fun setStatus(status: PostStatus) {
        currentStatus = status
    }

    // The last position is the footer item
    override fun getItemViewType(position: Int): Int {
        // With five items from super, position 4 returns UNKNOWN's edit code and positions 0 to 3
        // return currentStatus's edit code.
        if (position == super.getItemCount() - 1) {
            return PostStatus.UNKNOWN.editCode
        }
        return currentStatus.editCode
    }

}
