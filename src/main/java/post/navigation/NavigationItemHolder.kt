/*
 * Holds one row of the navigation option list, binding a label string into the row's text view and
 * choosing its color. The Factory inflates the row layout without attaching it, leaving
 * RecyclerView to add it to the parent.
 */
package post.navigation

import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.blankj.utilcode.util.ColorUtils
import com.dratato.pd.app.R
import com.dratato.pd.app.post.ui.common.fragment.ItemViewHolder
import app.binding.LabelBinding10

class NavigationItemHolder(
    itemView: View
) : ItemViewHolder(itemView) {

    val binding: LabelBinding10 = LabelBinding10.bind(itemView)

    override fun bind2(data: Any?, position: Int, hasMore: Boolean) {
        // Non-null data that is not a String makes this cast throw a ClassCastException.
        bindText(data as String?, position, hasMore)
    }

    fun bindText(text: String?, position: Int, hasMore: Boolean) {
        // data is assigned before the null check, so a null entry clears it while the label keeps
        // its previous text.
        data = text
        if (text == null) return

        with(binding) {
            this.label.text = text
            // The placeholder entry shown when no map app is available is drawn in gray.
            if(text == getStringOrEmpty(R.string.detail_navigation_null)) {
                label.setTextColor(Color.parseColor("#65676B"))
            } else {
                label.setTextColor(ColorUtils.getColor(R.color.tab_text_selected))
            }
        }
    }

    companion object Factory {
        fun create(parent: ViewGroup): NavigationItemHolder {
            val inflater = LayoutInflater.from(parent.context)
            val view = inflater.inflate(R.layout.bottom_dialog_menu_item, parent, false)
            return NavigationItemHolder(itemView = view)
        }
    }
}
