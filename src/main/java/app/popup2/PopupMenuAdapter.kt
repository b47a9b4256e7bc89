/*
 * Supplies popup menu rows to a list, creating each row holder with this adapter's icon flag and
 * listener.
 */
package app.popup2

import android.view.ViewGroup
import app.image.PostListener
import com.dratato.pd.app.post.ui.common.fragment.ItemListAdapter

class PopupMenuAdapter(
    val showIcon : Boolean,
    val listener: PostListener
): ItemListAdapter() {
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PopupMenuItemViewHolder {
        return PopupMenuItemViewHolder.create(parent, showIcon, listener)
    }
}
