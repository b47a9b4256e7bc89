/*
 * Supplies the sell detail contact list with view holders, each created through
 * SellContactViewHolder's inflating factory.
 */
package com.dratato.pd.app.post.ui.detail.fragment.sell

import android.view.ViewGroup
import com.dratato.pd.app.post.ui.common.fragment.ItemListAdapter

class SellContactAdapter : ItemListAdapter() {
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SellContactViewHolder {
        return SellContactViewHolder.create(parent);
    }
}
