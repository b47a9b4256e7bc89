/*
 * Builds index rows with the adapter itself as their listener. It then relays each action to the
 * fragment's listener and always returns true, whatever that listener returns.
 */
package com.dratato.pd.app.post.ui.main.fragment.channel.dialog.brand

import android.content.Context
import android.view.ViewGroup
import app.image.PostListener
import com.dratato.pd.app.post.ui.common.fragment.ItemListAdapter

class IndexAdapter(private val context: Context, private val listener: PostListener) :
  ItemListAdapter(), PostListener {
  override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): IndexViewHolder {
    return IndexViewHolder.create(parent, this)
  }

  override fun onAction(tag: String?, value: Any?): Boolean {
    listener.onAction(tag, value)
    return true
  }
}
