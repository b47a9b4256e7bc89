/*
 * Renders one brand row, either header or item, as a label coloured by its isCheck flag. Clicks on
 * non-header rows become an "item" action carrying the row's code.
 */
package com.dratato.pd.app.post.ui.main.fragment.channel.dialog.brand

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.dratato.pd.app.R
import app.binding.LabelBinding
import app.image.PostListener
import app.model.BrandItem
import com.dratato.pd.app.post.ui.common.fragment.ItemViewHolder as BaseViewHolder

class ItemViewHolder(private val view: View, private val listener: PostListener) :
  BaseViewHolder(view) {
  private val binding: LabelBinding
  init {
    binding = LabelBinding.bind(view)
    view.setOnClickListener { onClick(it) }
  }

  private fun onClick(view: View) {
    val data = data as BrandItem?
    // 分组标签项不响应点击
    if (data != null && data.isTag) {
      return
    }
    // An unbound holder sends a null code.
    listener.onAction("item", data?.code)
  }

  override fun bind2(data: Any?, position: Int, isSelected: Boolean) {
    bindItem(data as BrandItem?, position, isSelected)
  }

  fun bindItem(data: BrandItem?, position: Int, isSelected: Boolean) {
    this.data = data
    binding.label.text = data?.name
    // The colour follows the item's own isCheck, set during rebuildItemList, not the isSelected
    // argument. A new selection therefore shows only after the list is rebuilt and rebound.
    binding.label.setTextColor(getColorValue(if (data != null && data.isCheck) {
      R.color.button_border_selected
    } else {
      R.color.black
    }))
  }

  companion object {
    fun create(parent: ViewGroup, listener: PostListener): ItemViewHolder {
      val view = LayoutInflater.from(parent.context)
        .inflate(R.layout.post_channel_filter_dialog_brand_item, parent, false)
      return ItemViewHolder(view, listener)
    }
  }
}
