/*
 * Adapter that creates TypeViewHolder rows sharing one listener, so a tap on any row reports its
 * type code.
 */
package app.picker

import android.content.Context
import android.view.ViewGroup
import app.image.PostListener
import com.dratato.pd.app.post.ui.common.fragment.ItemListAdapter

class TypeListAdapter(val context: Context, val listener: PostListener) :
    ItemListAdapter() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): TypeViewHolder {
        return TypeViewHolder.create(parent, listener)
    }
}
