/*
 * Draws one dictionary option as a round button and reports clicks on it. A click writes the
 * option's code into its parent filter's value and sends "selectDictItem" with that code to the
 * listener, which is the owning DictAdapter. Binding colours the button as selected when the
 * option's code equals the parent's value, so within one filter only the options matching that
 * value show as chosen.
 */
package com.dratato.pd.app.post.ui.main.fragment.channel.dialog.filter

import android.content.res.ColorStateList
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.blankj.utilcode.util.ColorUtils
import com.dratato.pd.app.R
import app.binding.RoundButtonBinding
import app.image.PostListener
import app.model.FilterCheckItem
import com.dratato.pd.app.post.ui.common.fragment.ItemViewHolder

class DictItemViewHolder(
    val view: View,
    val listener: PostListener,
) : ItemViewHolder(view) {

    private val binding = RoundButtonBinding.bind(view)

    companion object {
        // The row is inflated without being attached, and the caller passes itself as listener.
        fun create(parent: ViewGroup, listener: PostListener): DictItemViewHolder {
            val v = LayoutInflater.from(parent.context)
                .inflate(R.layout.post_channel_filter_dialog_filter_dict_item, parent, false)
            return DictItemViewHolder(v, listener)
        }

        // Before the first bind, data is null and a click does nothing.
        private fun onItemClick(vh: DictItemViewHolder, v: View) {
            val data = vh.data as FilterCheckItem?
            if (data != null) {
                // With a null parent, no value is stored but the action is still sent.
                data.parent?.value = data.code
                vh.listener.onAction("selectDictItem", data.code)
            }
        }
    }

    init {
        // The listener is set once and reads data at click time, so a recycled holder reports
        // whatever item it currently shows.
        binding.buttonRound.setOnClickListener {
            onItemClick(this, it)
        }
    }

    override fun bind2(data: Any?, pos: Int, pressed: Boolean) {
        bindItem(data as FilterCheckItem?, pos, pressed)
    }

    /**
     * After a reset the parent value is "", which matches the "unlimited" option's empty code, so
     * that option shows as selected.
     */
    fun bindItem(item: FilterCheckItem?, pos: Int, pressed: Boolean) {
        this.data = item
        binding.buttonRound.text = item?.name
        // The item is selected when its code is the value chosen on its parent filter.
        applySelectedColors(item?.code == item?.parent?.value)
    }

    private fun applySelectedColors(selected: Boolean) {
        val view = binding.buttonRound
        val bgColor: ColorStateList = ColorStateList
            .valueOf(
                ColorUtils.getColor(
                    if (selected)
                        R.color.button_background_selected
                    else
                        R.color.button_background_unselected
                )
            )
        val borderColor: ColorStateList = ColorStateList
            .valueOf(
                ColorUtils.getColor(
                    if (selected)
                        R.color.button_border_selected
                    else
                        R.color.button_border_unselected
                )
            )
        // Selected text reuses the selected border colour, and unselected text is black.
        val textColor: ColorStateList = ColorStateList
            .valueOf(
                ColorUtils.getColor(
                    if (selected) R.color.button_border_selected else R.color.black
                )
            )
        view.setStrokeColors(borderColor)
        view.setBgData(bgColor)
        view.setTextColor(textColor)
    }
}
