/*
 * Draws one channel kind row, with the kind's icon and name, from a (kind, isSelected) pair and
 * turns a tap into a "selectKind" action carrying the kind's code. The pair is stored in data when
 * bound, and the click handler reads it at tap time, so a recycled row reports the item last bound
 * to it.
 */
package com.dratato.pd.app.post.ui.main.fragment.channel.select

import android.graphics.Typeface
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.blankj.utilcode.util.ColorUtils
import com.dratato.pd.app.R
import app.binding.ImageTextBinding2
import app.image.PostListener
import com.dratato.pd.app.post.logic.dao.model.ChannelKindDO
import com.dratato.pd.app.post.ui.common.fragment.ItemViewHolder

class KindViewHolder(view: View, listener: PostListener) : ItemViewHolder(view) {
    val binding: ImageTextBinding2

    init {
        view.setOnClickListener {
            // Nothing is sent while the row holds no item.
            val k = data as Pair<ChannelKindDO, Boolean>?
            if (k != null) {
                listener.onAction("selectKind", k.first.code)
            }
        }
        binding = ImageTextBinding2.bind(view)
    }

    override fun bind2(o: Any?, position: Int, selected: Boolean) {
        // A non-Pair object makes this cast throw; null passes through.
        val k = o as Pair<ChannelKindDO, Boolean>?
        bindItem(k, position, selected)
    }

    private fun bindItem(
        k: Pair<ChannelKindDO, Boolean>?,
        position: Int,
        selected: Boolean
    ) {
        data = k
        if (k != null) {
            val kindEnum = k.first.kindEnum
            binding.image.setImageResource(kindEnum.iconRes)
            binding.text.setText(k.first.name)
        }
        // Both branches set background, text colour and weight, so a reused row never keeps the
        // previous item's highlight; the highlight follows the pair's second value.
        if (k != null && k.second) {
            binding.root.setBackgroundColor(ColorUtils.getColor(R.color.launch_protocol_dialog_title_background))
            binding.text.setTextColor(ColorUtils.getColor(R.color.tab_text_selected))
            binding.text.setTypeface(null, Typeface.BOLD)
        } else {
            binding.root.setBackgroundColor(ColorUtils.getColor(R.color.white))
            binding.text.setTextColor(ColorUtils.getColor(R.color.black))
            binding.text.setTypeface(null, Typeface.NORMAL)
        }
    }

    companion object {
        fun create(parent: ViewGroup, listener: PostListener): KindViewHolder {
            val view =
                LayoutInflater.from(parent.context).inflate(R.layout.post_channel_select_fragment_type, parent, false)
            return KindViewHolder(view, listener)
        }
    }
}
