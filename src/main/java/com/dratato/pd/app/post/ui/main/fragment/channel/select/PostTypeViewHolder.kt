/*
 * Draws one post type row as plain text from a (type, isSelected) pair and reports a tap as a
 * "selectPostType" action. The bound pair is kept in data so the click handler acts on whatever
 * the row currently shows.
 */
package com.dratato.pd.app.post.ui.main.fragment.channel.select

import android.graphics.Typeface
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.blankj.utilcode.util.ColorUtils
import com.dratato.pd.app.R
import app.binding.TextViewBinding2
import app.image.PostListener
import com.dratato.pd.app.post.logic.dao.model.ChannelPostTypeDO
import com.dratato.pd.app.post.ui.common.fragment.ItemViewHolder

class PostTypeViewHolder(view: View, listener: PostListener) : ItemViewHolder(view) {
    val binding: TextViewBinding2

    init {
        view.setOnClickListener {
            val k = data as Pair<ChannelPostTypeDO, Boolean>?
            if (k != null) {
                // The whole ChannelPostTypeDO is sent, not a code, and the fragment casts it back
                // and compares it with the current selection.
                listener.onAction("selectPostType", k.first)
            }
        }
        binding = TextViewBinding2.bind(view)
    }

    override fun bind2(o: Any?, position: Int, selected: Boolean) {
        val k = o as Pair<ChannelPostTypeDO, Boolean>?
        bindItem(k, position, selected)
    }

    private fun bindItem(
        k: Pair<ChannelPostTypeDO, Boolean>?,
        position: Int,
        selected: Boolean
    ) {
        data = k
        if (k != null) {
            binding.textView.setText(k.first.name)
        }
        // The else branch resets colour and weight so a reused row drops an earlier highlight; a
        // null item leaves the old text in place.
        if (k != null && k.second) {
            binding.textView.setTextColor(ColorUtils.getColor(R.color.tab_text_selected))
            binding.textView.setTypeface(null, Typeface.BOLD)
        } else {
            binding.textView.setTextColor(ColorUtils.getColor(R.color.black))
            binding.textView.setTypeface(null, Typeface.NORMAL)
        }
    }

    companion object {
        fun create(parent: ViewGroup, listener: PostListener): PostTypeViewHolder {
            val view =
                LayoutInflater.from(parent.context).inflate(R.layout.post_channel_select_fragment_item, parent, false)
            return PostTypeViewHolder(view, listener)
        }
    }
}
