/*
 * Renders a BrandItem as a type row, highlighted when checked, and reports taps as "type" actions.
 * bind stores the item in data, and the click handler set up in init reads it, so a tap always
 * reports the code of the most recently bound item.
 */
package app.picker

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.binding.LabelBinding
import app.image.PostListener
import app.model.BrandItem
import com.dratato.pd.app.R
import com.dratato.pd.app.post.ui.common.fragment.ItemViewHolder

class TypeViewHolder(val contentView: View, val listener: PostListener) :
    ItemViewHolder(contentView) {

    val binding = LabelBinding.bind(contentView)

    init {
        contentView.setOnClickListener {
            // Unlike brand rows, every item here responds to taps; the code is null if nothing has
            // been bound.
            val item = data as BrandItem?
            listener.onAction("type", item?.code)
        }
    }

    override fun bind2(data: Any?, poisition: Int, isScrolling: Boolean) {
        bind(data as BrandItem?, poisition, isScrolling)
    }

    fun bind(data: BrandItem?, poisition: Int, isScrolling: Boolean) {
        this.data = data
        binding.label.text = data?.name
        binding.label.setTextColor(
            getColorValue(
                if (data?.isCheck == true) R.color.button_border_selected else R.color.black
            )
        )
        // Checked rows get a white background, and all others get the main background color.
        binding.root.setBackgroundColor(
            getColorValue(
                if (data?.isCheck == true) R.color.white else R.color.main_background
            )
        )
    }

    companion object {
        fun create(parent: ViewGroup, listener: PostListener): TypeViewHolder {
            val binding = LayoutInflater.from(parent.context)
                .inflate(R.layout.bottom_dialog_brand_type, parent, false)
            return TypeViewHolder(binding, listener)
        }
    }
}
