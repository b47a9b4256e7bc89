/*
 * Builds the two pages of a channel's home screen and registers them under the "list" and "map"
 * keys. Both pages get the same post type and location manager, and only the list page receives
 * the tabs.
 */
package com.dratato.pd.app.post.ui.main.fragment.channel.home

import androidx.fragment.app.Fragment
import com.dratato.pd.app.post.logic.dao.model.ChannelPostTypeDO
import com.dratato.pd.app.post.ui.common.CustomTabLayout
import com.dratato.pd.app.post.ui.common.fragment.FragmentTabAdapter
import com.dratato.pd.app.post.ui.main.fragment.channel.home.container.ChannelContainerFragment
import com.dratato.pd.app.post.ui.main.fragment.channel.home.map.PostMapFragment
import app.location.MapLocationManager

class ChannelHomePagerAdapter(
    fragment: Fragment,
    postType: ChannelPostTypeDO,
    locationUtils: MapLocationManager,
    tabs: List<CustomTabLayout.TabData>,
) : FragmentTabAdapter(fragment) {

    companion object {
        const val TAB_LIST = "list"
        const val TAB_MAP = "map"
    }

    /**
     * The pages are added once, when the adapter is built: the list page first, then the map page.
     */
    init {
        addFragment(TAB_LIST, ChannelContainerFragment(postType, locationUtils, tabs))
        addFragment(TAB_MAP, PostMapFragment(postType, locationUtils))
    }
}
