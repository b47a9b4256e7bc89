/*
 * Header row of the search-history list whose only control is a clear button. Factory.create
 * inflates the top-row layout. The click handler, set once in init, sends "clearHistory" with a
 * null payload, so the action names no single keyword. Binding only stores the record; the unread
 * count and bottom-line flag are ignored.
 */
package com.dratato.pd.app.post.ui.main.fragment.channel.home.history

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.dratato.pd.app.R
import app.binding.RubbishItemBinding
import app.image.PostListener
import com.dratato.pd.app.post.logic.dao.model.SearchPostHistoryDO
import com.dratato.pd.app.post.ui.common.fragment.ItemViewHolder

class TopHistoryViewHolder(view: View, listener: PostListener) : ItemViewHolder(view) {
    private val binding = RubbishItemBinding.bind(view)
    init {
        binding.buttonRubbish.setOnClickListener {
            listener.onAction("clearHistory", null)
        }
    }

    override fun bind2(item: Any?, unreadCount: Int, hasBottomLine: Boolean) {
        val history = item as SearchPostHistoryDO?
        bindHistory(history, unreadCount, hasBottomLine)
    }

    fun bindHistory(data: SearchPostHistoryDO?, unreadCount: Int, _bottomLine: Boolean) {
        this.data = data
    }

    companion object Factory {
        fun create(parent: ViewGroup, listener: PostListener): TopHistoryViewHolder {
            val itemView = LayoutInflater.from(parent.context)
                .inflate(R.layout.post_channel_history_fragment_item_top, parent, false)
            return TopHistoryViewHolder(itemView, listener)
        }
    }
}
