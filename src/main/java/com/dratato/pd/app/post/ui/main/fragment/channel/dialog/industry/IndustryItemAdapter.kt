/*
 * Supplies the industry item list with IndustryItemHolder rows, each sharing one listener so that
 * a tapped row reports its code back through onAction.
 */
package com.dratato.pd.app.post.ui.main.fragment.channel.dialog.industry

import android.content.Context
import android.view.ViewGroup
import app.image.PostListener
import com.dratato.pd.app.post.ui.common.fragment.ItemListAdapter

class IndustryItemAdapter(
    private val context: Context,
    val listener: PostListener) : ItemListAdapter() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): IndustryItemHolder {
        return IndustryItemHolder.create(parent, listener)
    }
}
