/*
 * Binds one index string to a label and, on click, sends the "index" action with that string to
 * the listener given at creation. The string is stored in the base holder's data field at bind
 * time, so a recycled row reports its current value. Position and isSelected are unused.
 */
package com.dratato.pd.app.post.ui.main.fragment.channel.dialog.brand

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.dratato.pd.app.R
import app.binding.LabelBinding
import app.image.PostListener
import com.dratato.pd.app.post.ui.common.fragment.ItemViewHolder as BaseViewHolder

class IndexViewHolder(private val view: View, private val listener: PostListener) :
  BaseViewHolder(view) {
  private val binding: LabelBinding
  init {
    binding = LabelBinding.bind(view)
    view.setOnClickListener { onClick(it) }
  }

  private fun onClick(view: View) {
    listener.onAction("index", data)
  }

  override fun bind2(data: Any?, position: Int, isSelected: Boolean) {
    bindIndex((data as String?), position, isSelected)
  }

  fun bindIndex(data: String?, position: Int, isSelected: Boolean) {
    this.data = data
    binding.label.text = data
  }

  companion object {
    fun create(parent: ViewGroup, listener: PostListener): IndexViewHolder {
      val view = LayoutInflater.from(parent.context)
        .inflate(R.layout.post_channel_filter_dialog_brand_index, parent, false)
      return IndexViewHolder(view, listener)
    }
  }
}
