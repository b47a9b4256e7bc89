/*
 * Shows one about-menu row and reports taps on it to a PostListener. create inflates the row
 * layout and the init block attaches the row's click handler. bindItem stores the item in data,
 * and the click handler later reads it back to send it as a selectMenu action.
 */
package com.dratato.pd.app.post.ui.about.fragment

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.image.PostListener
import com.dratato.pd.app.R
import com.dratato.pd.app.post.ui.common.fragment.ItemViewHolder
import app.binding.ListItemLineBinding
import app.about.AboutMenuItem
import app.about.NumberModule

class AboutMenuViewHolder(view: View, listener: PostListener) : ItemViewHolder(view) {

    companion object {
        fun create(parent: ViewGroup, listener: PostListener): AboutMenuViewHolder {
            val view = LayoutInflater.from(parent.context).inflate(R.layout.about_main_fragment_item, parent, false)
            return AboutMenuViewHolder(view, listener)
        }

        /**
         * A row bound with null sends no action when tapped.
         */
        private fun onItemClick(holder: AboutMenuViewHolder, listener: PostListener, view: View) {
            val data = holder.data as AboutMenuItem?
            if (data != null) {
                listener.onAction("selectMenu", data)
            }
        }
    }

    val binding = ListItemLineBinding.bind(view)

    init {
        view.setOnClickListener { onItemClick(this, listener, it) }
    }

    override fun bind2(data: Any?, position: Int, isSelect: Boolean) {
        bindItem(data as AboutMenuItem?, position, isSelect)
    }

    fun bindItem(item: AboutMenuItem?, position: Int, isSelect: Boolean) {
        data = item
        // A null item or a null textRes leaves the previous text on a recycled view.
        item?.textRes?.let { binding.textView.setText(it) }

        // The logout row hides its icon, while every other type, and a null item, shows it.
        if (item?.type == NumberModule.LOGIN_OUT) {
            binding.icon.visibility = View.GONE
        } else {
            binding.icon.visibility = View.VISIBLE
        }

        // isSelect true hides the bottom divider and false shows it, so a recycled row always gets
        // its divider set again.
        if (isSelect)
            binding.bottomLine.visibility = View.GONE
        else
            binding.bottomLine.visibility = View.VISIBLE
    }
}
