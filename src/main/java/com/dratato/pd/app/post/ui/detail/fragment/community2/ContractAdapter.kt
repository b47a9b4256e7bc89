/*
 * Gives the shared item list adapter one holder type, so every row, whatever its view type, shows
 * a title and value.
 */
package com.dratato.pd.app.post.ui.detail.fragment.community2

import android.view.ViewGroup
import com.dratato.pd.app.post.ui.common.fragment.ItemListAdapter

class ContractAdapter : ItemListAdapter() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ContractViewHolder {
        return ContractViewHolder.FACTORY.create(parent)
    }

}
