/*
 * Supplies the industry type list with IndustryTypeViewHolder rows, each sharing the fragment's
 * listener so that taps reach onAction.
 */
package com.dratato.pd.app.post.ui.main.fragment.channel.dialog.industry

import android.content.Context
import android.view.ViewGroup
import app.image.PostListener
import com.dratato.pd.app.post.ui.common.fragment.ItemListAdapter

class IndustryTypeAdapter(
    private val context: Context,
    val listener: PostListener) : ItemListAdapter() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): IndustryTypeViewHolder {
        return IndustryTypeViewHolder.create(parent, listener)
    }
}
