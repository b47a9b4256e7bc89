/*
 * Holds one infrastructure row. create inflates its item layout unattached to the parent. bind2
 * casts the item to HouseItem, stores it in data, shows its title, and picks the checkbox image
 * from its isChecked flag.
 */
package com.dratato.pd.app.post.ui.detail.fragment.house

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.binding.CheckboxTitleBinding
import com.dratato.pd.app.R
import com.dratato.pd.app.post.ui.common.fragment.ItemViewHolder
import app.item.HouseItem

class InfrastructureViewHolder(view: View) : ItemViewHolder(view) {
    val binding = CheckboxTitleBinding.bind(view)

    override fun bind2(item: Any?, position: Int, selected: Boolean) {

        val item = item as HouseItem?
        data = item

        binding.title.text = item?.title
        // Only an isChecked of true shows the selected icon. False, or a null item, shows the
        // unselected one.
        binding.checkbox.setImageResource(if (item?.isChecked == true) R.drawable.check_selected else R.drawable.check_unselected)
    }

    companion object {
        fun create(parent: ViewGroup): InfrastructureViewHolder {
            val view = LayoutInflater.from(parent.context).inflate(R.layout.post_house_detail_fragment_infrastructure_item, parent, false)
            return InfrastructureViewHolder(view)
        }
    }
}
