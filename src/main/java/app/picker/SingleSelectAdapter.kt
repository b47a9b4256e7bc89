/*
 * Adapter for SelectViewHolder rows that turns each tap into a single choice. Both bind entry
 * points lead to bindItem, which runs the base binding and then adds a click listener that calls
 * selectOnly with the bound position.
 */
package app.picker

import android.content.Context
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.dratato.pd.app.post.ui.common.fragment.ItemListAdapter
import app.publish.PublishDaysDialogItem

class SingleSelectAdapter(private val context: Context) : ItemListAdapter() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SelectViewHolder {
        return SelectViewHolder.create( parent)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        bindItem(holder as SelectViewHolder, position)
    }

    override fun bindItem(holder: com.dratato.pd.app.post.ui.common.fragment.ItemViewHolder, position: Int) {
        bindItem(holder as SelectViewHolder, position)
    }

    fun bindItem(holder: SelectViewHolder, position: Int) {
        super.bindItem(holder, position)
        holder.itemView.setOnClickListener {
            selectOnly(position)
        }
    }

    /**
     * Walks every row and changes and notifies only the rows whose state must flip. Example: with
     * row 4 checked, tapping row 1 unchecks row 4 and checks row 1, two updates; tapping the
     * checked row changes nothing.
     */
    fun selectOnly(position: Int) {
        for (i in 0 until itemCount) {
            // Every item in this adapter must be a PublishDaysDialogItem, or the cast throws.
            val data = getItem(i) as PublishDaysDialogItem
            if (data.isChecked && i != position) {
                data.isChecked = false
                notifyItemChanged(i)
            } else if (!data.isChecked && i == position) {
                data.isChecked = true
                notifyItemChanged(i)
            }
        }
    }

}
