/*
 * Row for one industry item. It shows the item's name, uses the selected color when isCheck is
 * set, and on a tap sends the bound item's code to the listener under the tag "item".
 */
package app.picker

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.dratato.pd.app.R
import app.binding.LabelBinding
import app.image.PostListener
import app.model.IndustryItem

class ItemViewHolder(
    private val view: View,
    private val listener: PostListener
) : com.dratato.pd.app.post.ui.common.fragment.ItemViewHolder(view) {

    companion object {
        fun create(parent: ViewGroup, listener: PostListener): ItemViewHolder {
            // Inflate view
            val context = parent.context
            val inflater = LayoutInflater.from(context)
            val view = inflater.inflate(R.layout.bottom_dialog_industry_item, parent, false)
            return ItemViewHolder(view, listener)
        }
    }

    // Binding
    private val binding: LabelBinding = LabelBinding.bind(view)

    init {
        // Set click listener
        view.setOnClickListener {
            // The code comes from data, which bind2 sets, so a tap on a row that was never bound
            // sends null.
            listener.onAction("item", (data as IndustryItem?)?.code)
        }
    }

    override fun bind2(item: Any?, position: Int, status: Boolean) {
        // The text color is set on every bind, null included, so a recycled row does not keep the
        // previous item's highlight.
        val item1 = item as IndustryItem?
        // Set data
        data = item1

        // Set name
        binding.label.text = item1?.name

        // Update text color
        binding.label.setTextColor(getColorValue(
            if (item1 != null && item1.isCheck) R.color.button_border_selected else R.color.black))
    }
}
