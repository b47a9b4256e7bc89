/*
 * Every row, whatever its view type, gets an AboutMenuViewHolder built with this adapter's
 * listener, which is the fragment that creates it.
 */
package com.dratato.pd.app.post.ui.about.fragment

import android.view.ViewGroup
import app.image.PostListener
import com.dratato.pd.app.post.ui.common.fragment.ItemListAdapter

class AboutMainAdapter(val listener: PostListener) : ItemListAdapter() {
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): AboutMenuViewHolder = AboutMenuViewHolder.create(parent, listener)
}
