/*
 * Creates a TypeViewHolder2 for each row and hands it the listener so type taps reach it; binding
 * is inherited from ItemListAdapter.
 */
package app.picker

import android.content.Context
import android.view.ViewGroup
import app.image.PostListener
import com.dratato.pd.app.post.ui.common.fragment.ItemListAdapter

class TypeAdapter(
    private val context: Context,
    private val listener: PostListener
) : ItemListAdapter() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) : TypeViewHolder2 {
        return TypeViewHolder2.create( parent, listener)
    }

}
