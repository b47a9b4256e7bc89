/*
 * Shows one SellItem as a title and value row in the sell contact list. The factory inflates the
 * row layout without attaching it to the parent. bind2 receives untyped data, casts it and passes
 * it to bindContact, which records the item and fills both text views.
 */
package com.dratato.pd.app.post.ui.detail.fragment.sell

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.binding.TitleValueBinding3
import app.item.SellItem
import com.dratato.pd.app.R
import com.dratato.pd.app.post.ui.common.fragment.ItemViewHolder

class SellContactViewHolder(view: View) : ItemViewHolder(view) {
    private val binding = TitleValueBinding3.bind(view);

    override fun bind2(data: Any?, position: Int, hasPermission: Boolean) {
        // A null item is accepted and leaves both text views empty, while an object that is not a
        // SellItem throws a ClassCastException.
        val item = data as SellItem?;
        bindContact(item, position, hasPermission)
    }

    fun bindContact(item: SellItem?, position: Int, hasPermission: Boolean) {
        data = item
        binding.title.text = item?.title
        binding.value.text = item?.value
    }

    companion object SellContactViewHolderFactory {
        fun create(parent: ViewGroup): SellContactViewHolder {
            val inflater = LayoutInflater.from(parent.context)
            val view = inflater.inflate(
                R.layout.post_sell_detail_fragment_contact_item,
                parent,
                false,
            );
            return SellContactViewHolder(view);
        }
    }
}
