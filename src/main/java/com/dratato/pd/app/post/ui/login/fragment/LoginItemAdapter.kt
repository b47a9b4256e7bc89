/*
 * Supplies the item list adapter with view holders: every row, whatever its viewType, becomes a
 * HomeItemViewHolder built with the shared listener.
 */
package com.dratato.pd.app.post.ui.login.fragment

import android.view.ViewGroup
import com.dratato.pd.app.post.ui.common.fragment.ItemListAdapter
import app.image.PostListener

class LoginItemAdapter(val listener: PostListener) : ItemListAdapter() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): HomeItemViewHolder {
        return HomeItemViewHolder.create(parent, listener)
    }
}
