/*
 * Shows one InformItem as a round button whose label comes from the item's titleId and whose
 * colors follow its isClicked flag. Tapping the button hands the item to the PostListener through
 * onAction with a null action. The holder never changes isClicked itself, so a change in selection
 * shows only after the item is bound again.
 */
package app.post.inform

import android.content.res.ColorStateList
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.binding.RoundButtonBinding3
import app.image.PostListener
import app.item.InformItem
import com.blankj.utilcode.util.ColorUtils
import com.dratato.pd.app.R
import com.dratato.pd.app.post.ui.common.fragment.ItemViewHolder

class InformItemViewHolder private constructor(
    view: View,
    private val listener: PostListener
) :
    ItemViewHolder(view) {
    private val binding: RoundButtonBinding3 = RoundButtonBinding3.bind(view)

    companion object {
        fun create(parent: ViewGroup, listener: PostListener): InformItemViewHolder {
            val view = LayoutInflater.from(parent.context)
                .inflate(R.layout.bottom_dialog_inform_item, parent, false)
            return InformItemViewHolder(view, listener)
        }
    }

    override fun bind2(item: Any?, position: Int, selected: Boolean){
        // Any non-null item that is not an InformItem makes this cast throw ClassCastException.
        bindData(item as InformItem?, position, selected)
    }

    private fun bindData(item: InformItem?, position: Int, selected: Boolean) {
        // data is set even for null, but then the button keeps the text, colors and click listener
        // from its previous binding.
        data = item
        item?.let { data ->
            binding.buttonRound.setText(data.titleId)
            updateButtonColors(item.isClicked)
            binding.buttonRound.setOnClickListener {
                listener.onAction(null, data)
            }
        }
    }

    private fun updateButtonColors(isSelected: Boolean) {
        val roundButton = binding.buttonRound
        // Selected gives background and stroke the selected border color with white text;
        // unselected gives both the unselected border color with black text.
        val bgColor = ColorStateList.valueOf(ColorUtils.getColor(if (isSelected) R.color.button_border_selected else R.color.button_border_unselected))
        val strokeColorColor = ColorStateList.valueOf(ColorUtils.getColor(if (isSelected) R.color.button_border_selected else R.color.button_border_unselected))
        val textColor = ColorStateList.valueOf(ColorUtils.getColor(if (isSelected) R.color.white else R.color.black))
        roundButton.setStrokeColors(strokeColorColor)
        roundButton.setBgData(bgColor)
        roundButton.setTextColor(textColor)
    }
}
