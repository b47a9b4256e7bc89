/*
 * A row view that shows one string label for TextMenuAdapter.
 */
package app.picker

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.binding.LabelBinding10
import com.dratato.pd.app.R
import com.dratato.pd.app.post.ui.common.fragment.ItemViewHolder

class MenuItemHolder(view: View) : ItemViewHolder(view) {

    companion object {
        fun create(parent: ViewGroup): MenuItemHolder {
            val view = LayoutInflater.from(parent.context).inflate(R.layout.bottom_dialog_menu_item, parent, false)
            return MenuItemHolder(view)
        }
    }

    private val binding = LabelBinding10.bind(view)

    override fun bind2(data: Any?, position: Int, isBottom: Boolean) {
        bindMenuItem(data as String?, position, isBottom)
    }

    private fun bindMenuItem(data: String?, position: Int, isBottom: Boolean) {
        // Null data leaves whatever label the recycled view showed before.
        this.data = data
        data?.let {
            binding.label.text = data
        }
    }
}
