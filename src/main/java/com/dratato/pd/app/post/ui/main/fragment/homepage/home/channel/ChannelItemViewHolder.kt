/*
 * Row holder for one ChannelPostTypeDO: binding stores the item and shows its name, and a click
 * forwards the stored item to the listener as a "selectPostType" action. The click handler reads
 * the holder's data only when the click happens, so it reports whatever item the row was last
 * bound to.
 */
package com.dratato.pd.app.post.ui.main.fragment.homepage.home.channel

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.binding.TextViewBinding
import com.dratato.pd.app.R
import com.dratato.pd.app.post.logic.dao.model.ChannelPostTypeDO
import com.dratato.pd.app.post.ui.common.fragment.ItemViewHolder
import app.image.PostListener

class ChannelItemViewHolder(view: View, listener: PostListener) : ItemViewHolder(view) {

    private val binding: TextViewBinding

    init {
        binding = TextViewBinding.bind(view)
        view.setOnClickListener { onItemClick(this, listener, it) }
    }

    /**
     * Casts the untyped item, so a non-null value of any other type throws ClassCastException
     * here.
     */
    override fun bind2(data: Any?, position: Int, trackExposure: Boolean) {
        bindPostType(data as ChannelPostTypeDO?, position, trackExposure)
    }

    private fun bindPostType(cptdo: ChannelPostTypeDO?, position: Int, trackExposure: Boolean) {
        // Stored even when null, so a click on a row bound to null sends nothing.
        this.data = cptdo
        if (cptdo != null) {
            binding.textView.text = cptdo.name
        }
    }

    companion object {

        fun create(parent: ViewGroup, listener: PostListener): ChannelItemViewHolder {
            val view = LayoutInflater.from(parent.context)
                .inflate(R.layout.post_homepage_channel_fragment_item, parent, false)
            return ChannelItemViewHolder(view, listener)
        }

        private fun onItemClick(
            holder: ChannelItemViewHolder,
            listener: PostListener,
            view: View
        ) {
            val cptdo = holder.data as ChannelPostTypeDO?
            if (cptdo != null) {
                listener.onAction(
                    "selectPostType",
                    cptdo
                )
            }
        }
    }
}
