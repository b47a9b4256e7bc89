/*
 * Shows one saved search keyword as a list row with a delete button, and reports taps to a
 * PostListener. Factory.create inflates the row layout and builds the holder. bind2 or bindHistory
 * then stores the record in the inherited data field and fills the views. Both click handlers are
 * set once in init and read that field when tapped, so they act on the record bound last and send
 * nothing before the first bind.
 */
package com.dratato.pd.app.post.ui.main.fragment.channel.home.history

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isVisible
import com.dratato.pd.app.R
import app.binding.ItemDeleteBinding
import app.image.PostListener
import com.dratato.pd.app.post.logic.dao.model.SearchPostHistoryDO
import com.dratato.pd.app.post.ui.common.fragment.ItemViewHolder

class HistoryItemViewHolder(view: View, listener: PostListener) : ItemViewHolder(view) {
    private val binding = ItemDeleteBinding.bind(view)

    init {
        binding.itemCover.setOnClickListener {
            // A tap on the row body sends the whole record with "selectHistory". A null record
            // sends nothing.
            val data = this@HistoryItemViewHolder.data as SearchPostHistoryDO?
            if (data != null) {
                listener.onAction("selectHistory", data)
            }
        }
        binding.buttonDeleteCover.setOnClickListener {
            val data = this@HistoryItemViewHolder.data as SearchPostHistoryDO?
            if (data != null) {
                // Only the keyword string is passed for deletion, not the record.
                listener.onAction("deleteHistory", data.keyWord)
            }
        }
    }

    override fun bind2(item: Any?, unreadCount: Int, hasBottomLine: Boolean) {
        val historyData = item as SearchPostHistoryDO?
        bindHistory(historyData, unreadCount, hasBottomLine)
    }

    fun bindHistory(historyData: SearchPostHistoryDO?, unreadCount: Int, hasBottomLine: Boolean) {
        data = historyData
        binding.bottomLine.isVisible = !hasBottomLine
        binding.buttonDeleteCover.isVisible = true
        binding.icon.setImageResource(R.drawable.button_cross)
        // A null record shows an empty name.
        binding.name.text = historyData?.keyWord
        binding.icon.isVisible = true
    }

    companion object Factory {
        fun create(parent: ViewGroup, listener: PostListener): HistoryItemViewHolder {
            val itemView = LayoutInflater.from(parent.context)
                .inflate(R.layout.post_channel_history_fragment_item, parent, false)
            return HistoryItemViewHolder(itemView, listener)
        }
    }
}
