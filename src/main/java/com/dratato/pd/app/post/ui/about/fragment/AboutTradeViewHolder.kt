/*
 * Binds one tappable row of a trade list and reports taps to a PostListener. bindTrade stores the
 * row's AboutCompanyItem in data, and a tap anywhere on the row sends the key "selectTrade" with
 * that item. Until an item is bound, taps are dropped.
 */
package com.dratato.pd.app.post.ui.about.fragment

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.dratato.pd.app.R
import app.about.AboutCompanyItem
import app.binding.ListItemLineBinding
import app.image.PostListener
import com.dratato.pd.app.post.ui.common.fragment.ItemViewHolder

class AboutTradeViewHolder(view: View, listener: PostListener) : ItemViewHolder(view) {
    val binding: ListItemLineBinding = ListItemLineBinding.bind(view)

    init {
        // The listener is put on the whole row view, not on a child view, so any point of the row
        // counts as a tap.
        view.setOnClickListener {
            onItemClick(listener, it)
        }
    }

    private fun onItemClick(listener: PostListener, view: View) {
        // A null data, whether before binding or after binding null, returns early and reports
        // nothing.
        val menuItem = this.data as AboutCompanyItem? ?: return
        listener.onAction("selectTrade", menuItem)
    }

    /**
     * A non-null value that is not an AboutCompanyItem throws ClassCastException.
     */
    override fun bind2(data: Any?, position: Int, isLast: Boolean) {
        val music = data as AboutCompanyItem?
        bindTrade(music, position, isLast)
    }

    fun bindTrade(
        trade: AboutCompanyItem?,
        position: Int,
        isLast: Boolean
    ) {
        this.data = trade

        // The title is set only for a non-null item; binding null leaves the previous title on
        // screen.
        trade?.let {
            binding.textView.setText(it.titleRes)
        }

        // Only the last row hides its divider.
        binding.bottomLine.visibility = if (isLast) View.GONE else View.VISIBLE

    }

    companion object {
        fun create(parent: ViewGroup, listener: PostListener): AboutTradeViewHolder {
            val view =
                LayoutInflater.from(parent.context).inflate(
                    R.layout.about_main_fragment_item,
                    parent,
                    false
                )
            return AboutTradeViewHolder(view, listener)
        }
    }
}
