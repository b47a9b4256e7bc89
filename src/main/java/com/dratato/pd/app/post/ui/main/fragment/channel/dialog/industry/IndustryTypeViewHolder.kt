/*
 * Shows one industry entry as a clickable label and reports the tapped entry's code to the
 * listener under the "type" action. The checked state only sets colors during bindItem, so a
 * change shows only after the holder is bound again.
 */
package com.dratato.pd.app.post.ui.main.fragment.channel.dialog.industry

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.binding.LabelBinding5
import app.image.PostListener
import app.model.IndustryItem
import com.dratato.pd.app.R
import com.dratato.pd.app.post.ui.common.fragment.ItemViewHolder

class IndustryTypeViewHolder(
    view: View,
    private val listener: PostListener
) :
    ItemViewHolder(view) {

    private val binding = LabelBinding5.bind(view)

    init {
        view.setOnClickListener(::onClick)

    }

    fun onClick(view: View) {
        // The code is null when the holder has not been bound yet or was bound with null data.
        listener.onAction("type", (data as IndustryItem?)?.code)
    }

    override fun bind2(data: Any?, position: Int, selected: Boolean) {
        bindItem(data as IndustryItem?, position, selected)
    }

    fun bindItem(data: IndustryItem?, position: Int, selected: Boolean) {
        this.data = data
        //设置显示
        binding.label.text = data?.name
        // A checked item gets the selected border color on a white background; an unchecked item
        // or null data gets black text on the main background.
        binding.label.setTextColor(getColorValue(if (data?.isCheck == true) R.color.button_border_selected else R.color.black))
        binding.root.setBackgroundColor(getColorValue(if (data?.isCheck == true) R.color.white else R.color.main_background))
    }


    companion object Factory {
        fun create(parent: ViewGroup, listener: PostListener): IndustryTypeViewHolder {
            val view = LayoutInflater.from(parent.context)
                .inflate(R.layout.post_channel_filter_dialog_industry_type, parent, false)
            return IndustryTypeViewHolder(view, listener)
        }
    }
}
