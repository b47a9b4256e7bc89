package com.dratato.pd.app.post.ui.detail.fragment.house

import android.view.ViewGroup
import com.dratato.pd.app.post.ui.common.fragment.ItemListAdapter
import app.item.HouseItem

/**
 * Shows getInfrastructureItems rows; every row uses InfrastructureViewHolder.
 */
class InfrastructureAdapter : ItemListAdapter() {
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): InfrastructureViewHolder {
        return InfrastructureViewHolder.create(parent)
    }
}
