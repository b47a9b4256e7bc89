/*
 * Creates a TypeViewHolder per row with the fragment's listener, so type clicks reach onAction
 * directly.
 */
package com.dratato.pd.app.post.ui.main.fragment.channel.dialog.brand

import android.content.Context
import android.view.ViewGroup
import app.image.PostListener
import com.dratato.pd.app.post.ui.common.fragment.ItemListAdapter

class TypeAdapter(private val context: Context, private val listener: PostListener) :
  ItemListAdapter() {
  override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): TypeViewHolder {
    return TypeViewHolder.create(parent, listener)
  }
}
