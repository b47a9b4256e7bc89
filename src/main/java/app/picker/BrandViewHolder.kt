/*
 * Renders a BrandItem as a text label and turns taps into listener actions. bind stores the item
 * in data, and the click handler set up in init reads it later, so a tap always acts on the most
 * recently bound item.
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

class BrandViewHolder(val contentView: View, val listener: PostListener) :
    ItemViewHolder(contentView) {

    val binding = LabelBinding.bind(contentView)

    init {
        contentView.setOnClickListener {
            // Tag items ignore taps; any other tap sends "item" with the code, which is null when
            // nothing has been bound yet.
            val item = data as BrandItem?
            if (item?.isTag == true) {
                // 标签类不响应点击
            } else {
                listener.onAction("item", item?.code)
            }
        }
    }

    override fun bind2(data: Any?, poisition: Int, isScrolling: Boolean) {
        bind(data as BrandItem?, poisition, isScrolling)
    }

    fun bind(data: BrandItem?, poisition: Int, isScrolling: Boolean) {
        this.data = data
        binding.label.text = data?.name
        // Checked items are drawn in the selected border color, others in black.
        binding.label.setTextColor(
            getColorValue(
                if (data?.isCheck == true) R.color.button_border_selected else R.color.black
            )
        )
    }

    companion object {
        fun create(parent: ViewGroup, listener: PostListener): BrandViewHolder {
            val binding = LayoutInflater.from(parent.context)
                .inflate(R.layout.bottom_dialog_brand_item, parent, false)
            return BrandViewHolder(binding, listener)
        }
    }
}
