/*
 * Adapter for the options of one dictionary filter, which it passes itself to each row as
 * listener, so a row's click redraws every row before forwarding the action outward.
 */
package com.dratato.pd.app.post.ui.main.fragment.channel.dialog.filter

import android.content.Context
import android.view.ViewGroup
import app.image.PostListener
import com.dratato.pd.app.post.ui.common.fragment.ItemListAdapter

class DictAdapter(private val context: Context, private val listener: PostListener) :
    ItemListAdapter(), PostListener {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): DictItemViewHolder {
        return DictItemViewHolder.create(parent, this)
    }

    override fun onAction(type: String?, params: Any?): Boolean {
        // Rows read their selection from the parent filter's value, so every row must redraw to
        // move the highlight.
        notifyDataSetChanged()
        listener.onAction(type, params)
        return true
    }

}
