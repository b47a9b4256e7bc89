/*
 * Shows one WorkItem as a title and value pair in the contract item layout, which Factory inflates
 * without attaching it to the parent. The base class calls bind2 with an untyped item. bind2 casts
 * that item and hands it to bindItem, which stores it in data and fills both text views.
 */
package com.dratato.pd.app.post.ui.detail.fragment.community2

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.dratato.pd.app.R
import com.dratato.pd.app.post.ui.common.fragment.ItemViewHolder
import app.binding.TitleValueBinding
import app.item.WorkItem

class ContractViewHolder(view: View) : ItemViewHolder(view) {

    companion object {
        @JvmField
        val FACTORY = Factory()
    }

    val binding = TitleValueBinding.bind(view)

    fun bindItem(item: WorkItem?, position: Int, isSelected: Boolean) {
        data = item

        binding.title.text = item?.title
        // A null item sets both texts to null.
        binding.value.text = item?.value
    }

    class Factory {

        fun create(parent: ViewGroup): ContractViewHolder {
            val v = LayoutInflater.from(parent.context)
                .inflate(R.layout.post_community_2_detail_fragment_contract_item, parent, false)
            return ContractViewHolder(v)
        }

    }

    override fun bind2(item: Any?, position: Int, isSelected: Boolean) {
        // The cast throws if the list holds anything other than a WorkItem or null.
        bindItem(item as WorkItem?, position, isSelected)
    }

}
