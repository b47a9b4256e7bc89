/*
 * Row for one industry type. When isCheck is set it shows the name in the selected color on white,
 * otherwise in black on the main background. A tap sends the bound type's code to the listener
 * under the tag "type"; in IndustryDialog this reloads the items for that type.
 */
package app.picker

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.dratato.pd.app.R
import app.binding.LabelBinding
import app.image.PostListener
import app.model.IndustryItem

class TypeViewHolder2(
    private val view: View,
    private val listener: PostListener
) : com.dratato.pd.app.post.ui.common.fragment.ItemViewHolder(view) {

    companion object {
        fun create(parent: ViewGroup, listener: PostListener): TypeViewHolder2 {
            // Inflate view
            val context = parent.context
            val inflater = LayoutInflater.from(context)
            val view = inflater.inflate(R.layout.bottom_dialog_industry_type, parent, false)
            return TypeViewHolder2(view, listener)
        }
    }

    // Binding
    private val binding: LabelBinding = LabelBinding.bind(view)

    init {
        // Set click listener
        view.setOnClickListener {
            // The code comes from data, which bind2 sets, so a tap on a row that was never bound
            // sends null.
            listener.onAction("type", (data as IndustryItem?)?.code)
        }
    }

    override fun bind2(item: Any?, position: Int, status: Boolean) {
        val item1 = item as IndustryItem?
        // Set data
        data = item1

        // Set name
        binding.label.text = item1?.name

        // Update colors
        binding.label.setTextColor(getColorValue(if (item1 != null && item1.isCheck) R.color.button_border_selected else R.color.black))
        // Text and background are both set on every bind, null included, so a recycled row never
        // keeps the previous type's highlight.
        binding.root.setBackgroundColor(getColorValue(if (item1 != null && item1.isCheck) R.color.white else R.color.main_background))
    }
}
