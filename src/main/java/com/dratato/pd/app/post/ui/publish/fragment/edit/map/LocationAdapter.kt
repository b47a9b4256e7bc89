/*
 * Every view type yields a LocationViewHolder, and each holder is wired to the same PostListener
 * that was passed to this adapter.
 */
package com.dratato.pd.app.post.ui.publish.fragment.edit.map

import android.view.ViewGroup
import com.dratato.pd.app.post.ui.common.fragment.ItemListAdapter
import app.image.PostListener

class LocationAdapter(val listener: PostListener) : ItemListAdapter() {
    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): LocationViewHolder {
        return LocationViewHolder.create(parent, listener)
    }
}
