/*
 * Lists HouseItem rows, building each row view through ContactViewHolder.create with the contact
 * item layout.
 */
package com.dratato.pd.app.post.ui.detail.fragment.house

import android.view.ViewGroup
import com.dratato.pd.app.post.ui.common.fragment.ItemListAdapter
import app.item.HouseItem

class ContactAdapter : ItemListAdapter() {
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ContactViewHolder {
        return ContactViewHolder.create(parent)
    }
}
