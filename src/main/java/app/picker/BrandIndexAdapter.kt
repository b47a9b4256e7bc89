/*
 * Shows the brand picker's index letters, one BrandIndexHolder per row, and passes each row's tap
 * on to the outer listener.
 */
package app.picker

import android.content.Context
import android.view.ViewGroup
import app.image.PostListener
import com.dratato.pd.app.post.ui.common.fragment.ItemListAdapter

class BrandIndexAdapter(
    val context: Context,
    val listener: PostListener
) : ItemListAdapter(), PostListener {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BrandIndexHolder =
        BrandIndexHolder.create(parent, this)

    /**
     * Holders report to this adapter, which forwards to listener and returns true whatever
     * listener returns.
     */
    override fun onAction(tag: String?, value: Any?): Boolean {
        listener.onAction(tag, value)
        return true
    }
}
