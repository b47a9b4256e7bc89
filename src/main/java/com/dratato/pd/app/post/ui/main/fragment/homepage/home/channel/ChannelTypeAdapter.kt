/*
 * Adapter for the kind list: each row it creates gets the same PostListener, which hears that
 * row's "selectKind" clicks, and viewType is not used.
 */
package com.dratato.pd.app.post.ui.main.fragment.homepage.home.channel

import android.view.ViewGroup
import com.dratato.pd.app.post.ui.common.fragment.ItemListAdapter
import app.image.PostListener

class ChannelTypeAdapter(val listener: PostListener) :
    ItemListAdapter() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ChannelTypeViewHolder {
        return ChannelTypeViewHolder.create(parent, listener)
    }
}
