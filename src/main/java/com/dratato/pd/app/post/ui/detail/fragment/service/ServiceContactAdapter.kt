/*
 * Supplies the service detail contact list with view holders, each created through
 * ServiceContactViewHolder's inflating factory.
 */
package com.dratato.pd.app.post.ui.detail.fragment.service

import android.view.ViewGroup
import com.dratato.pd.app.post.ui.common.fragment.ItemListAdapter

class ServiceContactAdapter : ItemListAdapter() {
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ServiceContactViewHolder {
        return ServiceContactViewHolder.create(parent);
    }
}
