/*
 * Base FragmentStateAdapter that keeps fragments and their tags in two parallel lists, where the
 * same index links a tag to its fragment, and records a current fragment for tab switching.
 */
package com.dratato.pd.app.post.ui.common.fragment

import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter

abstract class FragmentTabAdapter(fragment: Fragment) : FragmentStateAdapter(fragment) {
    var fragments = mutableListOf<Fragment>()
    var tags = mutableListOf<String>()
    var currentFragment: Fragment? = null
    fun addFragment(tag: String, fragment: Fragment) {
        // A duplicate tag is ignored, so the first fragment added under it is kept.
        if(tag in tags) return
        fragments.add(fragment)
        tags.add(tag)
        notifyDataSetChanged()
    }

    override fun createFragment(position: Int): Fragment {
        // Returns the stored instance rather than creating a new fragment.
        return fragments[position]
    }

    override fun getItemCount(): Int {
        return fragments.size
    }

    fun getFragmentByTag(tag: String): Fragment {
        val index = indexOfTag(tag)
        return fragments[index]
    }

    /**
     * Returns -1 for an unknown tag, so getFragmentByTag and setCurrentFragmentByTag then throw
     * IndexOutOfBoundsException.
     */
    fun indexOfTag(tag: String): Int {
        return tags.indexOfLast {
            it == tag
        }
    }

    fun getTag(index: Int): String {
        return tags[index]
    }
    fun getFragment(index: Int): Fragment {
        return fragments[index]
    }

    fun setCurrentFragmentByPosition(position: Int) {
        currentFragment =   getFragment(position)
    }
    fun setCurrentFragmentByTag(tag: String) {
        currentFragment =  getFragmentByTag((tag))
    }
}
