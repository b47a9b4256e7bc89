/*
 * Creates an ItemViewHolder for each row and hands it the listener so item taps reach it; binding
 * is inherited from ItemListAdapter.
 */
package app.picker

import android.content.Context
import android.view.ViewGroup
import app.image.PostListener
import com.dratato.pd.app.post.ui.common.fragment.ItemListAdapter

class ItemAdapter(
    private val context: Context,
    private val listener: PostListener
) : ItemListAdapter() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) : ItemViewHolder {
        return ItemViewHolder.create( parent, listener)
    }

}
