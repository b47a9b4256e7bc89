/*
 * A row for SelectDialogItem that shows its name and one of four check icons.
 */
package app.picker

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.binding.BottomDialogSelectItemBinding
import app.publish.SelectDialogItem
import com.dratato.pd.app.R
import com.dratato.pd.app.post.ui.common.fragment.ItemViewHolder

class SelectItemHolder(view: View) : ItemViewHolder(view) {

    companion object {
        fun create(parent: ViewGroup): SelectItemHolder {
            val view = LayoutInflater.from(parent.context).inflate(R.layout.bottom_dialog_select_item, parent, false)
            return SelectItemHolder(view)
        }
    }

    private val binding = BottomDialogSelectItemBinding.bind(view)

    override fun bind2(data: Any?, position: Int, isBottom: Boolean) {
        bindSelectItem(data as SelectDialogItem?, position, isBottom)
    }

    private fun bindSelectItem(data: SelectDialogItem?, position: Int, isBottom: Boolean) {
        this.data = data
        data?.let {
            binding.label.text = data.name
            // isMulti picks the icon family and isChecked picks the state within it. For example,
            // a single-choice checked item shows single_hook_selected.
            if (data.isMulti) {
                binding.check.setImageResource(
                    if (data.isChecked) R.drawable.multi_hook_selected
                    else R.drawable.multi_hook_unselected
                )
            } else {
                binding.check.setImageResource(
                    if (data.isChecked) R.drawable.single_hook_selected
                    else R.drawable.single_hook_unselected
                )
            }
        }
    }
}
