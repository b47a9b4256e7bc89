/*
 * Lists HouseItem rows of house facts, building each row view through FactsViewHolder.create from
 * the facts item layout.
 */
package com.dratato.pd.app.post.ui.detail.fragment.house

import android.view.ViewGroup
import com.dratato.pd.app.post.ui.common.fragment.ItemListAdapter
import app.item.HouseItem

class FactsAdapter : ItemListAdapter() {
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): FactsViewHolder {
        return FactsViewHolder.create(parent)
    }
}
