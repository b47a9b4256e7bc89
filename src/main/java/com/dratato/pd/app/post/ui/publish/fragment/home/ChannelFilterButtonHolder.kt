/*
 * Renders one channel-kind filter chip in a list and reports taps to a PostListener as a
 * "selectKind" action carrying the item's kind. bind2 casts the adapter's data to
 * PublishChannelFilterItem and passes it to bindChannelFilter. That method stores the item in
 * data, sets the label and recolours the button. The click handler reads data only when tapped, so
 * it always acts on the item from the most recent bind.
 */
package com.dratato.pd.app.post.ui.publish.fragment.home

import android.content.res.ColorStateList
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.binding.RoundButtonBinding
import com.blankj.utilcode.util.ColorUtils
import com.dratato.pd.app.R
import com.dratato.pd.app.post.ui.common.fragment.ItemViewHolder
import app.image.PostListener
import app.publish.PublishChannelFilterItem

/**
 * 频道筛选按钮的 ViewHolder
 */
class ChannelFilterButtonHolder(
    view: View,
    listener: PostListener
) : ItemViewHolder(view) {
    private val binding4: RoundButtonBinding = RoundButtonBinding.bind(view)
    
    init {
        // 设置点击事件
        binding4.buttonRound.setOnClickListener {
            // data is read at tap time rather than captured in init, so a recycled holder reports
            // its current item; a null item sends nothing, while an item whose kind is null sends
            // "selectKind" with a null value.
            val item= data as PublishChannelFilterItem?
            if (item != null) {
                listener.onAction("selectKind", item.kind)
            }
        }
    }

    override fun bind2(data: Any?, position: Int, selected: Boolean) {
        val item = data as PublishChannelFilterItem?
        bindChannelFilter(item, position, selected)
    }
    
    /**
     * 绑定频道筛选数据
     */
    fun bindChannelFilter(item: PublishChannelFilterItem?, position: Int, selected: Boolean) {
        data = item
        // An item with a null kind, or no item at all, is labelled with R.string.all.
        val text = item?.kind?.name ?: getStringOrEmpty(R.string.all)
        binding4.buttonRound.text = text
        // Selection comes only from the item's own isSelected flag; the selected argument is not
        // used.
        updateButtonColors(item != null && item.isSelected)
    }

    fun updateButtonColors(isSelected: Boolean) {
        val button = binding4.buttonRound
        // Background and border resolve to the same colour resource, so the chip looks filled:
        // selected gives button_border_selected with white text, unselected gives
        // button_border_unselected with black text.
        val bgColor = ColorStateList.valueOf(
            ColorUtils.getColor(if (isSelected) R.color.button_border_selected else R.color.button_border_unselected)
        )
        val borderColor = ColorStateList.valueOf(
            ColorUtils.getColor(if (isSelected) R.color.button_border_selected else R.color.button_border_unselected)
        )
        val textColor = ColorStateList.valueOf(
            ColorUtils.getColor(if (isSelected) R.color.white else R.color.black)
        )
        button.setStrokeColors(borderColor)
        button.setBgData(bgColor)
        button.setTextColor(textColor)
    }

    /**
     * ViewHolder 工厂类
     */
    companion object Factory {
        /**
         * Inflates without attaching (false) because the RecyclerView attaches the item view
         * itself.
         */
        fun create(parent: ViewGroup, listener: PostListener): ChannelFilterButtonHolder {
            val view = LayoutInflater.from(parent.context)
                .inflate(
                    R.layout.publish_home_main_fragment_channel_filter_item_button,
                    parent,
                    false
                )
            return ChannelFilterButtonHolder(view, listener)
        }
    }
}
