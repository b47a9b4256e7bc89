/*
 * Supplies the post type list's rows: each view holder is a PostTypeViewHolder wired to the
 * listener, so its taps reach onAction as "selectPostType".
 */
package com.dratato.pd.app.post.ui.main.fragment.channel.select

import android.view.ViewGroup
import app.image.PostListener
import com.dratato.pd.app.post.ui.common.fragment.ItemListAdapter

class PostTypeAdapter(private val listener: PostListener) : ItemListAdapter() {
    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): PostTypeViewHolder {
        return PostTypeViewHolder.create(parent, listener)
    }
}
