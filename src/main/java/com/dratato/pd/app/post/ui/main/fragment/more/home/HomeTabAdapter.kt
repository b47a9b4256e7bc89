/*
 * Registers the home screen's three child pages under fixed tags that HomeFragment uses to find
 * them. The collect, focus, inform order must match the titles from HomeViewModel.buildTabs, since
 * tab positions are mapped to tags here.
 */
package com.dratato.pd.app.post.ui.main.fragment.more.home

import androidx.fragment.app.Fragment
import com.dratato.pd.app.post.ui.common.fragment.FragmentTabAdapter
import com.dratato.pd.app.post.ui.main.fragment.more.home.collect.CollectFragment
import com.dratato.pd.app.post.ui.main.fragment.more.home.focus.FocusFragment
import com.dratato.pd.app.post.ui.main.fragment.more.home.inform.InformFragment

class HomeTabAdapter(fragment: Fragment) : FragmentTabAdapter(fragment) {
    companion object {
        const val TAG_COLLECT = "collect"
        const val TAG_FOCUS = "focus"
        const val TAG_INFORM = "inform"
    }

    init {
        addFragment(TAG_COLLECT, CollectFragment.newInstance())
        addFragment(TAG_FOCUS, FocusFragment.newInstance())
        addFragment(TAG_INFORM, InformFragment.create())
    }
}
