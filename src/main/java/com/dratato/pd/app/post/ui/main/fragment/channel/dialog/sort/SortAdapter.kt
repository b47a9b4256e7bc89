/*
 * Builds every row as a SortItemViewHolder that shares one listener, so row taps reach whoever
 * created this adapter.
 */
package com.dratato.pd.app.post.ui.main.fragment.channel.dialog.sort

import android.content.Context
import android.view.ViewGroup
import app.image.PostListener
import com.dratato.pd.app.post.ui.common.fragment.ItemListAdapter

class SortAdapter(
    private val context: Context,
    private val listener: PostListener
) : ItemListAdapter() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SortItemViewHolder {
        return SortItemViewHolder.create(parent, listener)
    }
}
