/*
 * Adapts a list of navigation option strings for a RecyclerView, creating a NavigationItemHolder
 * for each row and wiring each row's click to the PostListener given at construction. A click
 * looks up the row's item by position and passes it to listener.onAction with no extra data.
 */
package post.navigation

import android.content.Context
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.image.PostListener
import com.dratato.pd.app.post.ui.common.fragment.ItemListAdapter
import com.dratato.pd.app.post.ui.common.fragment.ItemViewHolder

class NavigationAdapter(
    private val context: Context,
    private val listener: PostListener
) : ItemListAdapter() {

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): NavigationItemHolder {
        return NavigationItemHolder.create(parent)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        bindItem(holder = holder as NavigationItemHolder, position = position)
    }

    fun notifyItemSelected(position: Int) {
        val item = getItem(position) as String?
        listener.onAction(item, null)
    }

    override fun bindItem(holder: ItemViewHolder, position: Int) {
        holder as NavigationItemHolder
        // Kotlin resolves this call to the NavigationItemHolder overload below by the holder's
        // static type, so it does not recurse into itself.
        bindItem(holder = holder, position = position)
    }

    fun bindItem(holder: NavigationItemHolder, position: Int) {
        super.bindItem(holder, position)
        with(holder) {
            // The click uses the position captured when the row was bound.
            itemView.setOnClickListener { notifyItemSelected(position) }
        }
    }
}
