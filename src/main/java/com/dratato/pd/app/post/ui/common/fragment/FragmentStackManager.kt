/*
 * Keeps a last-in, first-out record of fragments, and leaves it to subclasses to build each
 * fragment through createFragment.
 */
package com.dratato.pd.app.post.ui.common.fragment

import androidx.fragment.app.Fragment
import java.util.Stack

abstract class FragmentStackManager {
    private val fragments = Stack<Fragment>()
    abstract fun createFragment(tag: String, vararg args: Any?): Fragment?

    fun size(): Int {
        return fragments.size
    }

    fun pushFragment(fragment: Fragment?) {
        if (fragment != null) fragments.push(fragment)
    }

    fun peekFragment(): Fragment? {
        // Returns null on an empty stack instead of letting Stack throw EmptyStackException, and
        // popFragment does the same.
        return if (fragments.isEmpty()) null else fragments.peek()
    }

    fun popFragment(): Fragment? {
        return if (fragments.isEmpty()) null else fragments.pop()
    }

    /**
     * Always calls createFragment and pushes the result, and a null result is returned but not
     * pushed.
     */
    fun getOrCreateFragment(tag: String): Fragment? {
        val fragment = createFragment(tag)
        pushFragment(fragment)
        return fragment
    }

}
