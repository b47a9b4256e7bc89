/*
 * Creates a ContactViewHolder for every contact row, whatever the viewType.
 */
package com.dratato.pd.app.post.ui.detail.fragment.car

import android.view.ViewGroup
import com.dratato.pd.app.post.ui.common.fragment.ItemListAdapter

class ContactAdapter : ItemListAdapter() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ContactViewHolder {
        return ContactViewHolder.from(parent)
    }

}
