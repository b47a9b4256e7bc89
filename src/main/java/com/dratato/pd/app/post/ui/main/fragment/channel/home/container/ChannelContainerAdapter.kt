/*
 * Reuses FragmentTabAdapter unchanged to hold the container's pages, one per tab.
 */
package com.dratato.pd.app.post.ui.main.fragment.channel.home.container

import com.dratato.pd.app.post.ui.common.fragment.FragmentTabAdapter

class ChannelContainerAdapter(fragment: ChannelContainerFragment) : FragmentTabAdapter(fragment)
