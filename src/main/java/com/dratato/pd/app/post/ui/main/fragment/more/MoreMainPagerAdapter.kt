/*
 * Registers a single tab, a new More HomeFragment under the HOME tag, which MoreMainFragment uses
 * to select it.
 */
package com.dratato.pd.app.post.ui.main.fragment.more

import androidx.fragment.app.Fragment
import com.dratato.pd.app.post.ui.common.fragment.FragmentTabAdapter
import com.dratato.pd.app.post.ui.main.fragment.more.home.HomeFragment as MoreHomeFragment

class MoreMainPagerAdapter(fragment: Fragment) : FragmentTabAdapter(fragment) {
    companion object {
        const val HOME = "home"
    }

    init {
        addFragment(HOME, MoreHomeFragment.newInstance())
    }
}
