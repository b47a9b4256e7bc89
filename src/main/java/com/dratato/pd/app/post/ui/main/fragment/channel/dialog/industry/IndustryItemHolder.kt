/*
 * Shows one IndustryItem as a text label and reports taps as onAction("item", code). The highlight
 * color comes from the item's own isCheck flag, not from the isChecked argument. The fragment
 * rebuilds the rows with fresh flags after every choice, so those flags always match the current
 * selection.
 */
package com.dratato.pd.app.post.ui.main.fragment.channel.dialog.industry

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.dratato.pd.app.R
import app.binding.LabelBinding
import app.image.PostListener
import app.model.IndustryItem
import com.dratato.pd.app.post.ui.common.fragment.ItemViewHolder

class IndustryItemHolder(view: View, val listener: PostListener) : ItemViewHolder(view) {

    private val itemView = view

    private val binding = LabelBinding.bind(view)

    override fun bind2(data: Any?, position: Int, isChecked: Boolean) {
        bindItem(data as IndustryItem?, position, isChecked)
    }

    fun bindItem(item: IndustryItem?, position: Int, isChecked: Boolean) {
        // Stores the item in data so that the click listener set in init sends the code of
        // whatever item was bound most recently.
        this.data = item
        binding.label.text = item?.name
        if (item != null && item.isCheck) {
            binding.label.setTextColor(getColorValue(R.color.button_border_selected))
        } else {
            binding.label.setTextColor(getColorValue(R.color.black))
        }
    }

    companion object {
        fun create(parent: ViewGroup, listener: PostListener): IndustryItemHolder {
            val view = LayoutInflater.from(parent.context)
                .inflate(R.layout.post_channel_filter_dialog_industry_item, parent, false)
            return IndustryItemHolder(view, listener)
        }
    }

    /**
     * Registered once per holder. It reads data when a click happens, so recycling the holder
     * needs no new listener. A null item sends a null code.
     */
    init {
        itemView.setOnClickListener {
            val item = data as IndustryItem?
            listener.onAction("item", item?.code)
        }
    }
}
