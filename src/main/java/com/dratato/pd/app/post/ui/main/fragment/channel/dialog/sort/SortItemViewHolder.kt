/*
 * Renders one sort option with a label, a remark and a check icon. Taps are forwarded to the
 * listener as a "clickSort" action that carries the bound PostSortDO.
 */
package com.dratato.pd.app.post.ui.main.fragment.channel.dialog.sort

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.binding.CheckItemBinding
import app.image.PostListener
import com.dratato.pd.app.R
import com.dratato.pd.app.post.logic.dao.model.PostSortDO
import com.dratato.pd.app.post.ui.common.fragment.ItemViewHolder

class SortItemViewHolder(
    view: View,
    listener: PostListener
) : ItemViewHolder(view) {

    private val binding = CheckItemBinding.bind(view)

    init {
        view.setOnClickListener { onClick(listener) }
    }

    private fun onClick(listener: PostListener) {
        // Taps on a holder bound to null are ignored.
        val ptd = data as PostSortDO? ?: return
        listener.onAction("clickSort", ptd)
    }

    override fun bind2(data: Any?, position: Int, selected: Boolean) {
        bindItem(data as PostSortDO?, position, selected)
    }

    fun bindItem(data: PostSortDO?, position: Int, selected: Boolean) {
        this.data = data
        // data is stored before this check, so a null bind makes taps do nothing but leaves the
        // previous texts and icon on screen.
        data ?: return
        //设置显示
        binding.let {
            it.label.text = data.label
            // A missing remark is set to empty text, so a recycled row does not keep the previous
            // row's remark.
            it.remark.text = data.remark ?: ""
            val selectedImageID = if (data.isChecked) {
                R.drawable.single_hook_selected
            } else {
                R.drawable.single_hook_unselected
            }
            it.checkView.setImageResource(selectedImageID)
        }
    }

    companion object Factory {
        fun create(parent: ViewGroup, listener: PostListener): SortItemViewHolder {
            val layoutID = R.layout.post_channel_filter_dialog_sort_item
            val view = LayoutInflater.from(parent.context).inflate(layoutID, parent, false)
            return SortItemViewHolder(view, listener)
        }
    }
}
