/*
 * Shows one contract row as a title and value pair: the factory inflates the row layout without
 * attaching it to the parent, and bind2 fills the two text views from a WorkItem.
 */
package com.dratato.pd.app.post.ui.detail.fragment.work

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.binding.TitleValueBinding4
import app.item.WorkItem
import com.dratato.pd.app.R
import com.dratato.pd.app.post.ui.common.fragment.ItemViewHolder

class ContractViewHolder(view: View) : ItemViewHolder(view) {

	private val binding: TitleValueBinding4

	init {
		binding = TitleValueBinding4.bind(view)
	}

	/**
	 * A null item clears both texts, and any other type fails the cast; the item is kept in data.
	 */
	override fun bind2(item: Any?, position: Int, selected: Boolean) {
		val item = item as WorkItem?
		data = item

		binding.title.text = item?.title
		binding.value.text = item?.value
	}

	class ViewHolderFactory {

		fun create(parent: ViewGroup): ContractViewHolder {
			val view = LayoutInflater.from(parent.context).inflate(R.layout.post_work_detail_fragment_contract_item, parent, false)
			return ContractViewHolder(view)
		}

	}

	companion object {

		@JvmField
		val FACTORY = ViewHolderFactory()

	}

}
