/*
 * Lists search history rows for a PostListener, drawing the first row with TopHistoryViewHolder
 * and the rest as history items.
 */
package com.dratato.pd.app.post.ui.main.fragment.channel.home.history

import android.view.ViewGroup
import com.dratato.pd.app.post.ui.common.fragment.ItemListAdapter
import com.dratato.pd.app.post.ui.common.fragment.ItemViewHolder
import app.image.PostListener

class SearchHistoryAdapter(private val listener: PostListener) : ItemListAdapter() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ItemViewHolder =
        if (viewType == 0) TopHistoryViewHolder.create(parent, listener)
        else HistoryItemViewHolder.create(parent, listener)

    /**
     * Only position 0 gets type 0, which onCreateViewHolder turns into the top holder.
     */
    override fun getItemViewType(position: Int): Int =
        if (position == 0) 0 else 1
}
