/*
 * Builds and binds one popup menu row. create inflates the icon layout or the text-only layout
 * according to showIcon. bindItem later binds the matching binding class to the same view, so both
 * must receive the same flag. A click on the row passes the item stored in data to the listener
 * with a null action.
 */
package app.popup2

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.binding.MenuItemBinding
import app.binding.MenuNameBinding
import app.image.PostListener
import com.dratato.pd.app.R
import com.dratato.pd.app.post.ui.common.fragment.ItemViewHolder
import ui.popup.PopupMenuItem

class PopupMenuItemViewHolder(
    val view : View,
    val showIcon: Boolean,
    val listener: PostListener

) : ItemViewHolder(view) {

    init {
        view.setOnClickListener {
            onItemClick(this, it)
        }
    }

    override fun bind2(item: Any?, position: Int, isSelected: Boolean) {
        val list = item as PopupMenuItem?
        this.bindItem(list, position, isSelected)
    }

    fun bindItem(item: PopupMenuItem?, position: Int, isSelected: Boolean) {
        // data is what the click handler sends to the listener.
        this.data = item
        if (showIcon) {
            val bind = MenuItemBinding.bind(view)
            bind.menuName.text = item?.text
            // When the item or its iconRes is null the image is not reset, so a recycled row keeps
            // its previous icon.
            item?.iconRes?.let { bind.menuIcon.setImageResource(it) }
        } else {
            val bind = MenuNameBinding.bind(view)
            bind.menuName.text = item?.text
        }
    }

    companion object PopupMenuItemFactory {

        fun create(parent : ViewGroup, showIcon: Boolean, listener: PostListener) : PopupMenuItemViewHolder {
            val view = if (showIcon) {
                LayoutInflater.from(parent.context).inflate(R.layout.popup_menu_icon_item, parent, false)
            } else {
                LayoutInflater.from(parent.context).inflate(R.layout.popup_menu_text_item, parent, false)
            }
            return PopupMenuItemViewHolder(view, showIcon, listener)
        }

        private fun onItemClick(holder : PopupMenuItemViewHolder, view : View) {
            holder.listener.onAction(null, holder.data)
        }


    }
}
