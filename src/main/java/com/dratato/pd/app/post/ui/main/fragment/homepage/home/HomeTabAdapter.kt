/*
 * Adapter whose constructor registers HomepageChannelFragment under the tag "channel", so it is
 * always page 0 before HomeFragment adds the community pages.
 */
package com.dratato.pd.app.post.ui.main.fragment.homepage.home

import com.dratato.pd.app.post.ui.common.fragment.FragmentTabAdapter
import com.dratato.pd.app.post.ui.main.fragment.homepage.home.channel.HomepageChannelFragment

/** 首页帖子列表标签 FragmentAdapter */
class HomeTabAdapter(fragment: HomeFragment) : FragmentTabAdapter(fragment) {

    companion object {}

    init {
        super.addFragment("channel", HomepageChannelFragment.newInstance())
    }

}
