/*
 * Supplies the fragments that FragmentStackManager builds by tag for the homepage stack. Only
 * "home" gets a new HomeFragment, and any other tag yields null.
 */
package com.dratato.pd.app.post.ui.main.fragment.homepage

import androidx.fragment.app.Fragment
import com.dratato.pd.app.post.ui.common.fragment.FragmentStackManager
import com.dratato.pd.app.post.ui.main.fragment.homepage.home.HomeFragment

class HomepageStateAdapter : FragmentStackManager() {
    override fun createFragment(tag: String, vararg params: Any?): Fragment? {
        return when (tag) {
            "home" -> HomeFragment.newInstance()
            else -> null
        }
    }

    companion object
}
