/*
 * Holds one contact row. create inflates the contact item layout without attaching it to the
 * parent. bind2 casts the given item to HouseItem, keeps it in data, and copies its title and
 * value into the two text views, so a null item leaves both texts empty.
 */
package com.dratato.pd.app.post.ui.detail.fragment.house

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.binding.TitleValueBinding3
import com.dratato.pd.app.R
import com.dratato.pd.app.post.ui.common.fragment.ItemViewHolder
import app.item.HouseItem

class ContactViewHolder(view: View) : ItemViewHolder(view) {
    val binding = TitleValueBinding3.bind(view)

    override fun bind2(item: Any?, position: Int, selected: Boolean) {
        val item = item as HouseItem?
        data = item
        binding.title.text = item?.title
        binding.value.text = item?.value
    }

    companion object {
        fun create(parent: ViewGroup): ContactViewHolder {
            val view = LayoutInflater.from(parent.context).inflate(R.layout.post_house_detail_fragment_contact_item, parent, false)
            return ContactViewHolder(view)
        }
    }
}
