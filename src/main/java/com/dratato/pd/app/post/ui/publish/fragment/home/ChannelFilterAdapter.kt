/*
 * Fills the channel-filter popup's list with button view holders, passing each one the same
 * PostListener so that taps on the buttons reach that listener.
 */
package com.dratato.pd.app.post.ui.publish.fragment.home

import android.view.ViewGroup
import app.image.PostListener
import com.dratato.pd.app.post.ui.common.fragment.ItemListAdapter

class ChannelFilterAdapter(private val listener: PostListener) : ItemListAdapter() {
    override fun onCreateViewHolder(parent: ViewGroup, type: Int): ChannelFilterButtonHolder {
        return ChannelFilterButtonHolder.create(parent, listener)
    }
}
