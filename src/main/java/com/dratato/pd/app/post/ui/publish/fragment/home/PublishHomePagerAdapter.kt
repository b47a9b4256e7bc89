/*
 * Builds a three-page tab adapter with one ChannelListFragment per post status: online, offline
 * and audit-blocked. Each TAB_ constant is the key passed to addFragment with its fragment, and
 * the pages are added in that order.
 */
package com.dratato.pd.app.post.ui.publish.fragment.home

import androidx.fragment.app.Fragment
import com.dratato.pd.app.post.ui.common.fragment.FragmentTabAdapter
import com.dratato.pd.app.post.ui.publish.fragment.home.list.ChannelListFragment
import app.common.PostStatus

class PublishHomePagerAdapter(fragment: Fragment) : FragmentTabAdapter(fragment) {
    companion object {
        const val TAB_ONLINE = "online_list"
        const val TAB_OFFLINE = "offline_list"
        const val TAB_BLOCKED = "block_list"
    }

    init {
        addFragment(
            TAB_ONLINE,
            ChannelListFragment.newInstance(PostStatus.ON_LINE),
        )
        addFragment(
            TAB_OFFLINE,
            ChannelListFragment.newInstance( PostStatus.OFF_LINE),
        )
        addFragment(
            TAB_BLOCKED,
            ChannelListFragment.newInstance(PostStatus.AUDIT_BLOCK),
        )
    }
}
