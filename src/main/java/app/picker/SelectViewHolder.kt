/*
 * Row for one publishing period: it shows the period's name and a selected or unselected hook icon
 * chosen from isChecked.
 */
package app.picker

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.dratato.pd.app.R
import app.binding.BottomDialogSelectItemBinding
import app.publish.PublishDaysDialogItem

class SelectViewHolder(view: View) : com.dratato.pd.app.post.ui.common.fragment.ItemViewHolder(view) {

    companion object {
        fun create(parent: ViewGroup): SelectViewHolder {
            val context = parent.context
            val inflater = LayoutInflater.from(context)
            val view = inflater.inflate(R.layout.bottom_dialog_select_item, parent, false)
            return SelectViewHolder(view)
        }
    }

    private val binding: BottomDialogSelectItemBinding = BottomDialogSelectItemBinding.bind(view)

    override fun bind2(item: Any?, position: Int, status: Boolean) {
        // The cast fails unless the adapter passes a PublishDaysDialogItem or null.
        bindItem(item as PublishDaysDialogItem?, position, status)
    }

    fun bindItem(item: PublishDaysDialogItem?, position: Int, status: Boolean) {
        // Set data
        data = item

        // Set name
        item?.let {
            binding.apply {
                label.text = item.name
                check.setImageResource(if (item.isChecked) R.drawable.single_hook_selected
                    else R.drawable.single_hook_unselected)
            }
        }
    }
}
