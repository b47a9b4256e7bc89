/*
 * Supplies the two pages of the person pager, keyed by the tags HOME and EDIT.
 */
package com.dratato.pd.app.post.ui.person.fragment

import androidx.fragment.app.Fragment
import com.dratato.pd.app.post.ui.common.fragment.FragmentTabAdapter
import com.dratato.pd.app.post.ui.person.fragment.edit.PersonEditFragment
import com.dratato.pd.app.post.ui.person.fragment.home.PersonHomeFragment

class PersonPagerAdapter(fragment: Fragment)
    : FragmentTabAdapter(fragment) {

    companion object {
        const val HOME = "home"
        const val EDIT = "edit"
    }

    /**
     * HOME is registered before EDIT, and switchTab finds each page by these same tags.
     */
    init {
        addFragment(HOME, PersonHomeFragment.newInstance())
        addFragment(EDIT, PersonEditFragment.create())
    }



}
