/*
 * Supplies the kind list's rows: each view holder is a KindViewHolder inflated for the parent and
 * wired to the given listener, which receives its taps.
 */
package com.dratato.pd.app.post.ui.main.fragment.channel.select

import android.view.ViewGroup
import app.image.PostListener
import com.dratato.pd.app.post.ui.common.fragment.ItemListAdapter

class KindAdapter(private val listener: PostListener) : ItemListAdapter() {
    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): KindViewHolder {
        return KindViewHolder.create(parent, listener)
    }
}
