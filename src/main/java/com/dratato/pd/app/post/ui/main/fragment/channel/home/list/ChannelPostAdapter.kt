/*
 * Paging adapter that picks a row layout for each post in a channel's post list. Rows whose item
 * has a positive total become a count header built by PostTotalHolder. Every other row gets a
 * holder chosen from postType.viewTypeEnum, with PostSellHolder as the fallback. The diff callback
 * lets the base paging adapter match rows by id and redraw a row only when the new PostInfo no
 * longer equals the old one. The listener and Glide are handed to each post-type holder for tap
 * reporting and image loading.
 */
package com.dratato.pd.app.post.ui.main.fragment.channel.home.list

import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import com.bumptech.glide.RequestManager
import app.common.TabType
import app.image.PostListener
import app.location.ModuleRegistry
import com.dratato.pd.app.post.logic.dao.model.ChannelPostTypeDO
import com.dratato.pd.app.post.ui.common.fragment.BasePagingAdapter
import app.vo.PostInfo
import post.ui.holder.BasePostViewHolder
import post.ui.holder.CarPostViewHolder
import post.ui.holder.CommunityPostViewHolder
import post.ui.holder.HousePostViewHolder
import post.ui.holder.PostSellHolder
import post.ui.holder.PostServiceHolder
import post.ui.holder.PostTotalHolder
import post.ui.holder.PostWorkHolder

class ChannelPostAdapter(
    val listener: PostListener,
    private val glide: RequestManager,
    private var postType: ChannelPostTypeDO
) :
    BasePagingAdapter<PostInfo, BasePostViewHolder>(diffCallback) {

    companion object {
        private val diffCallback = object : DiffUtil.ItemCallback<PostInfo>() {
            override fun areItemsTheSame(old: PostInfo, new: PostInfo): Boolean {
                return old.id == new.id
            }

            override fun areContentsTheSame(old: PostInfo, new: PostInfo): Boolean {
                return old == new
            }
        }
    }

    // Items carrying a total count are shown as a header row.
    override fun getItemViewType(position: Int): Int {
        val postInfo = getItem(position)
        // Example: a total of 12 gives type 1, and a total of 0 gives type 0.
        // ChannelSpanSizeLookup relies on exactly these two values.
        return if (postInfo?.total!! > 0) {
            1
        } else {
            0
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BasePostViewHolder {
        if (viewType == 1) {
            return PostTotalHolder.create(parent, listener)
        } else {
            when (this.postType.viewTypeEnum) {
                TabType.WORK_1 -> {
                    return PostWorkHolder.create(parent, listener, glide)
                }

                TabType.HOUSE_1 -> {
                    // House rows get the remark of the "area" module for this post code, or an
                    // empty string when no such module is registered.
                    val form = ModuleRegistry.getModule(postType.code, "area")
                    val remark = form?.remark ?: ""
                    return HousePostViewHolder.create(parent, listener, glide, remark)
                }

                TabType.CAR_1 -> {
                    return CarPostViewHolder.create(parent, listener, glide)
                }

                TabType.SERVICE_1 -> {
                    return PostServiceHolder.create(parent, listener, glide)
                }

                TabType.COMMUNITY_2 -> {
                    return CommunityPostViewHolder.create(parent, listener, glide)
                }

                else -> {
                    // Any tab type not matched above uses the sell holder.
                    return PostSellHolder.create(parent, listener, glide)
                }
            }
        }
    }
}
