/*
 * Creates a FactsViewHolder for every facts row, whatever the viewType.
 */
package com.dratato.pd.app.post.ui.detail.fragment.car

import android.view.ViewGroup
import com.dratato.pd.app.post.ui.common.fragment.ItemListAdapter

class FactsAdapter : ItemListAdapter() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): FactsViewHolder {

        return FactsViewHolder.from(parent)

    }
}
