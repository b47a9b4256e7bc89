/*
 * Supplies contract rows for the work detail list, creating each row's holder through
 * ContractViewHolder's shared factory.
 */
package com.dratato.pd.app.post.ui.detail.fragment.work

import android.view.ViewGroup
import com.dratato.pd.app.post.ui.common.fragment.ItemListAdapter

class ContractAdapter : ItemListAdapter() {

	override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ContractViewHolder {
		return ContractViewHolder.FACTORY.create(parent)
	}

}
