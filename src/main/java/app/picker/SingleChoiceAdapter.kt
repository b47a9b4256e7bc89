package app.picker

import android.content.Context
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.image.PostListener
import app.publish.SelectDialogItem
import com.dratato.pd.app.post.ui.common.fragment.ItemListAdapter
import com.dratato.pd.app.post.ui.common.fragment.ItemViewHolder

/**
 * A list of SelectDialogItem rows where each tap changes the checked state and then notifies
 * listener. Whether an item behaves as single or multi choice depends on its own isMulti flag.
 */
class SingleChoiceAdapter(val context: Context, val listener: PostListener) : ItemListAdapter() {
    override fun bindItem(holder: ItemViewHolder, position: Int) {
        bindSelectItem(holder as SelectItemHolder, position)
    }

    private fun toggleSelection(position: Int) {
        val item = getItem(position) as SelectDialogItem
        if (!item.isMulti) {
            // Single choice: only the clicked item stays checked
            val len = itemCount
            // For items 0 to 2 with item 1 checked, a tap on 2 unchecks 1, checks 2 and refreshes
            // just those two rows. Tapping an already checked item leaves it checked.
            for (i in 0 until len) {
                val it = getItem(i) as SelectDialogItem
                if (it.isChecked && i != position) {
                    it.isChecked = false
                    notifyItemChanged(i)
                } else if (!it.isChecked && i == position) {
                    it.isChecked = true
                    notifyItemChanged(i)
                }
            }
        } else {
            item.isChecked = !item.isChecked
            notifyItemChanged(position)
        }
        // Sends no tag or value, so the listener has to read the checked state from the items
        // itself.
        listener.onAction(null, null)
    }

    private fun bindSelectItem(holder: SelectItemHolder, position: Int) {
        super.bindItem(holder, position)
        holder.itemView.setOnClickListener {
            toggleSelection(position)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SelectItemHolder =
        SelectItemHolder.create(parent)

    /**
     * Both bind paths go through bindSelectItem, so each bound row gets a click listener.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) =
        bindSelectItem(holder as SelectItemHolder, position)
}
