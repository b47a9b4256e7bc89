/*
 * Lists plain string labels as menu rows; tapping a row passes its label as the action to the
 * PostListener, with null data.
 */
package app.post.inform

import android.content.Context
import android.view.ViewGroup
import app.image.PostListener
import com.dratato.pd.app.post.ui.common.fragment.ItemListAdapter
import com.dratato.pd.app.post.ui.common.fragment.ItemViewHolder

class MenuAdapter(
    val context: Context,
    val listener: PostListener
) : ItemListAdapter() {

    override fun bindItem(holder: ItemViewHolder, position: Int) {
        super.bindItem(holder, position)
        // The click lambda keeps the position from bind time, and onItemClicked casts that item to
        // String, so a non-string item throws.
        holder.itemView.setOnClickListener {
            onItemClicked(position)
        }
    }

    fun onItemClicked(position: Int) {
        listener.onAction(getItem(position) as String, null)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MenuItemViewHolder {
        return MenuItemViewHolder.create(parent)
    }

}
