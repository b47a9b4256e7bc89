/*
 * Inflates a menu-row layout and shows one string label in its text view.
 */
package app.post.inform

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.binding.LabelBinding10
import com.dratato.pd.app.R
import com.dratato.pd.app.post.ui.common.fragment.ItemViewHolder

class MenuItemViewHolder private constructor(view: View) :
    ItemViewHolder(view) {

    private val binding: LabelBinding10 = LabelBinding10.bind(view)

    companion object {
        fun create(parent: ViewGroup): MenuItemViewHolder {
            val view = LayoutInflater.from(parent.context)
                .inflate(R.layout.bottom_dialog_menu_item, parent, false)
            return MenuItemViewHolder(view)
        }
    }

    override fun bind2(item: Any?, position: Int, selected: Boolean){
        // A non-null item that is not a String makes this cast throw ClassCastException.
        bindText(item as String?, position, selected)
    }

    private fun bindText(label: String?, position: Int, selected: Boolean) {
        // For a null label, data becomes null while the text view keeps its previous text.
        data = label
        label?.let {
            binding.label.text = label
        }
    }
}
