/*
 * Builds the rows of the about list, choosing each row's holder by position because the view type
 * of a row is its own index.
 */
package com.dratato.pd.app.post.ui.about.fragment

import android.view.ViewGroup
import app.image.PostListener
import com.dratato.pd.app.post.ui.common.fragment.ItemListAdapter
import com.dratato.pd.app.post.ui.common.fragment.ItemViewHolder

class AboutAdapter(val listener: PostListener) : ItemListAdapter() {

    /**
     * Position 0 gets AboutValuesViewHolder, position 1 gets AboutEmailViewHolder, and position 2
     * or higher falls through to AboutTradeViewHolder.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ItemViewHolder {
        return when(viewType) {
            0 -> AboutValuesViewHolder.create(parent)
            1 -> AboutEmailViewHolder.create(parent, listener)
            else -> AboutTradeViewHolder.create(parent, listener)
        }
    }

    override fun getItemViewType(position: Int): Int {
        return position
    }
}
