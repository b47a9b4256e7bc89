/*
 * Row holder for one channel kind, bound from a pair of the kind and a selected flag. Binding
 * shows the kind's icon and name and paints the row highlighted or plain according to the flag. A
 * click sends only the kind's code as a "selectKind" action, so the listener has to look the kind
 * up again by that code.
 */
package com.dratato.pd.app.post.ui.main.fragment.homepage.home.channel

import android.graphics.Typeface
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.binding.ImageTextBinding
import com.blankj.utilcode.util.ColorUtils
import com.dratato.pd.app.R
import com.dratato.pd.app.post.logic.dao.model.ChannelKindDO
import com.dratato.pd.app.post.ui.common.fragment.ItemViewHolder
import app.image.PostListener

class ChannelTypeViewHolder(
    view: View, listener: PostListener
) : ItemViewHolder(view) {

    private val binding: ImageTextBinding = ImageTextBinding.bind(view)

    init {
        view.setOnClickListener { onItemClick(this, listener, it) }
    }

    override fun bind2(data: Any?, position: Int, trackExposure: Boolean) {
        // Generic types are erased at runtime, so this cast only checks for a Pair; wrong element
        // types fail later, when item.first is read.
        @Suppress("UNCHECKED_CAST")
        bindKind(data as Pair<ChannelKindDO, Boolean>?, position, trackExposure)
    }

    private fun bindKind(item: Pair<ChannelKindDO, Boolean>?, position: Int, trackExposure: Boolean) {
        this.data = item
        if (item != null) {
            binding.imageView.setImageResource(item.first.kindEnum.iconRes)
            binding.textView.text = item.first.name
        }

        // A null item counts as unselected and takes the plain white and black style. Both
        // branches set all three properties because a recycled row keeps the style of its previous
        // binding.
        if (item?.second == true) {
            binding.root.setBackgroundColor(ColorUtils.getColor(R.color.launch_protocol_dialog_title_background))
            binding.textView.setTextColor(ColorUtils.getColor(R.color.tab_text_selected))
            binding.textView.setTypeface(null, Typeface.BOLD)
        } else {
            binding.root.setBackgroundColor(ColorUtils.getColor(R.color.white))
            binding.textView.setTextColor(ColorUtils.getColor(R.color.black))
            binding.textView.setTypeface(null, Typeface.NORMAL)
        }
    }

    companion object {

        fun create(parent: ViewGroup, listener: PostListener): ChannelTypeViewHolder {
            val view = LayoutInflater.from(parent.context)
                .inflate(R.layout.post_homepage_channel_fragment_type, parent, false)
            return ChannelTypeViewHolder(view, listener)
        }

        private fun onItemClick(
            holder: ChannelTypeViewHolder,
            listener: PostListener,
            view: View
        ) {
            @Suppress("UNCHECKED_CAST")
            val item = holder.data as Pair<ChannelKindDO, Boolean>?
            if (item != null) {
                listener.onAction(
                    "selectKind",
                    item.first.code
                )
            }
        }
    }
}
