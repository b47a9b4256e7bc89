/*
 * A list of string rows, each shown by a MenuItemHolder. A tap passes the row's string to listener
 * as the action tag, with a null value.
 */
package app.picker

import android.content.Context
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.image.PostListener
import com.dratato.pd.app.post.ui.common.fragment.ItemListAdapter
import com.dratato.pd.app.post.ui.common.fragment.ItemViewHolder

class TextMenuAdapter(val context: Context, val listener: PostListener) : ItemListAdapter() {

    override fun bindItem(holder: ItemViewHolder, position: Int) {
        bindMenuItem(holder as MenuItemHolder, position)
    }

    private fun onItemClicked(position: Int) {
        val item = getItem(position) as String
        // The label itself is the action, which SaveDraftDialog compares against its button
        // strings.
        listener.onAction(item, null)
    }

    private fun bindMenuItem(holder: MenuItemHolder, position: Int) {
        super.bindItem(holder, position)
        holder.itemView.setOnClickListener {
            onItemClicked(position)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MenuItemHolder =
        MenuItemHolder.create(parent)

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) =
        bindMenuItem(holder as MenuItemHolder, position)
}
