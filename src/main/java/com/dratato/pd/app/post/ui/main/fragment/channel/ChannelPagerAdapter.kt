/*
 * Serves as ChannelMainFragment's fragment stack; createFragment returns null for every tag and
 * parameter list.
 */
package com.dratato.pd.app.post.ui.main.fragment.channel

import androidx.fragment.app.Fragment
import com.dratato.pd.app.post.ui.common.fragment.FragmentStackManager

class ChannelPagerAdapter : FragmentStackManager() {

    override fun createFragment(tag: String, vararg params: Any?): Fragment? {
        return null
    }

    companion object
}
