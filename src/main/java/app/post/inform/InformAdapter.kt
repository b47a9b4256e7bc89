/*
 * Supplies the inform-reason list: each row, whatever its view type, is an InformItemViewHolder
 * wired to the given PostListener.
 */
package app.post.inform

import android.content.Context
import android.view.ViewGroup
import app.image.PostListener
import com.dratato.pd.app.post.ui.common.fragment.ItemListAdapter

class InformAdapter(
    private val context: Context,
    private val listener: PostListener
) : ItemListAdapter() {
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): InformItemViewHolder{
        return InformItemViewHolder.create(parent, listener)
    }
}
