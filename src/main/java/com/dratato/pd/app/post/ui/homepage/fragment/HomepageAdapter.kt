/*
 * Registers two tab pages with FragmentTabAdapter at construction, each a fresh fragment from
 * newInstance under its tag, with home added before edit.
 */
package com.dratato.pd.app.post.ui.homepage.fragment

import androidx.fragment.app.Fragment
import com.dratato.pd.app.post.ui.common.fragment.FragmentTabAdapter
import com.dratato.pd.app.post.ui.homepage.fragment.edit.HomepageEditFragment
import com.dratato.pd.app.post.ui.person.fragment.home.PersonHomeFragment

/**
 * HomepageMainFragment 的两页："home" 主页、"edit" 编辑（switchTab 按这两个标签切换）。
 */
class HomepageAdapter(fragment: Fragment) : FragmentTabAdapter(fragment) {

    init {
        addFragment("home", PersonHomeFragment.newInstance())
        addFragment("edit", HomepageEditFragment.newInstance())
    }
}
