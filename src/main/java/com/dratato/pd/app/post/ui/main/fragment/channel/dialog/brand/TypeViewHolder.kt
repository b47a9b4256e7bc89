/*
 * Renders one brand type as a label and sends a "type" action with its code on click. The fragment
 * then reloads the type list, which moves the check to the new type.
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

class TypeViewHolder(private val view: View, private val listener: PostListener) :
  BaseViewHolder(view) {
  private val binding: LabelBinding
  init {
    binding = LabelBinding.bind(view)
    view.setOnClickListener { onClick(it) }
  }

  private fun onClick(view: View) {
    // There is no isTag guard here: every bound type row is clickable, and an unbound one sends a
    // null code.
    val data = data as BrandItem?
    listener.onAction("type", data?.code)
  }

  override fun bind2(data: Any?, position: Int, isSelected: Boolean) {
    bindType(data as BrandItem?, position, isSelected)
  }

  fun bindType(data: BrandItem?, position: Int, isSelected: Boolean) {
    this.data = data
    binding.label.text = data?.name
    binding.label.setTextColor(getColorValue(if (data != null && data.isCheck) {
      R.color.button_border_selected
    } else {
      R.color.black
    }))
    // Checked rows get the selected text colour on a white background, and the rest get black text
    // on main_background. isSelected is ignored.
    binding.root.setBackgroundColor(getColorValue(if (data != null && data.isCheck) {
      R.color.white
    } else {
      R.color.main_background
    }))
  }

  companion object {
    fun create(parent: ViewGroup, listener: PostListener): TypeViewHolder {
      val view = LayoutInflater.from(parent.context)
        .inflate(R.layout.post_channel_filter_dialog_brand_type, parent, false)
      return TypeViewHolder(view, listener)
    }
  }
}
