/*
 * Adapter whose rows are created as BrandViewHolder instances, each handed the same listener for
 * reporting taps.
 */
package app.picker

import android.content.Context
import android.view.ViewGroup
import app.image.PostListener
import com.dratato.pd.app.post.ui.common.fragment.ItemListAdapter

class BrandListAdapter(val context: Context, val listener: PostListener) :
    ItemListAdapter() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BrandViewHolder {
        return BrandViewHolder.create(parent, listener)
    }
}
