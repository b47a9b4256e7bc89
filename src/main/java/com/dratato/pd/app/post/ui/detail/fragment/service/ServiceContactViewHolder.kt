/*
 * Shows one ServiceItem as a title and value row in the service detail list. The factory inflates
 * the row layout without attaching it to the parent. bind2 receives untyped data, casts it and
 * passes it to bindContact, which records the item and fills both text views.
 */
package com.dratato.pd.app.post.ui.detail.fragment.service

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.binding.TitleValueBinding3
import app.item.ServiceItem
import com.dratato.pd.app.R
import com.dratato.pd.app.post.ui.common.fragment.ItemViewHolder

class ServiceContactViewHolder(view: View) : ItemViewHolder(view) {
    private val binding = TitleValueBinding3.bind(view);

    override fun bind2(data: Any?, position: Int, hasPermission: Boolean) {
        // A null item is accepted and leaves both text views empty, while an object that is not a
        // ServiceItem throws a ClassCastException.
        val item = data as ServiceItem?;
        bindContact(item, position, hasPermission)
    }

    fun bindContact(item: ServiceItem?, position: Int, hasPermission: Boolean) {
        data = item
        binding.title.text = item?.title
        binding.value.text = item?.value
    }

    companion object ServiceContactViewHolderFactory {
        fun create(parent: ViewGroup): ServiceContactViewHolder {
            val inflater = LayoutInflater.from(parent.context)
            val view = inflater.inflate(
                R.layout.post_service_detail_fragment_contract_item,
                parent,
                false
            );
            return ServiceContactViewHolder(view);
        }
    }
}
