/*
 * Runs navigation inside this fragment: fragmentStack records the order of child fragments, and
 * each push or pop is mirrored by childFragmentManager transactions in R.id.fragment_layout. A
 * push shows the new top and hides the old one. A pop shows the fragment beneath and then detaches
 * the popped one, so hidden fragments stay added and can be shown again.
 */
package com.dratato.pd.app.post.ui.common.fragment

import androidx.fragment.app.Fragment
import app.image.ChannelSelectResult as FragmentAnimation
import com.dratato.pd.app.R

abstract class NavigationFragment(userVisible: Boolean) : BaseFragment(userVisible) {
    abstract val fragmentStack: FragmentStackManager

    fun clearFragments() {
        // Pops every entry and removes them all in one transaction, which leaves both the stack
        // and the container empty.
        var fragment: Fragment? = fragmentStack.popFragment()
        val transaction = childFragmentManager.beginTransaction()
        while (fragment != null) {
            transaction.remove(fragment)
            fragment = fragmentStack.popFragment()
        }
        transaction.commit()
    }

    val currentFragment: Fragment?
        get() = fragmentStack.peekFragment()

    fun pushFragment(
        tag: String?,
        fragment: Fragment? = null,
        anim: FragmentAnimation? = null
    ): Fragment? {
        val oldFragment = fragmentStack.peekFragment()
        // A given fragment takes precedence over tag, and tag is used only when fragment is null,
        // in which case getOrCreateFragment pushes the result itself.
        if (fragment != null) fragmentStack.pushFragment(fragment)
        val newFragment: Fragment? =
            fragment ?: if (tag != null) fragmentStack.getOrCreateFragment(tag) else null
        // The first fragment on an empty stack gets FragmentAnimation.NULL, so it appears without
        // any slide animation.
        if (newFragment != null) switchFragment(
            oldFragment, newFragment,
            if (oldFragment != null) anim ?: FragmentAnimation.RIGHT_IN else FragmentAnimation.NULL
        )
        return newFragment
    }

    open fun popFragment(anim: FragmentAnimation?) {
        val oldFragment = fragmentStack.popFragment()
        val newFragment = fragmentStack.peekFragment()
        // If only one fragment was on the stack, nothing is switched in, but the popped fragment
        // is still detached.
        if (newFragment != null) switchFragment(
            oldFragment, newFragment,
            if (oldFragment != null) anim ?: FragmentAnimation.LEFT_IN else FragmentAnimation.NULL
        )
        detachFragment(oldFragment)
    }

    fun detachFragment(fragment: Fragment?) {
        if (fragment != null) {
            val t = childFragmentManager.beginTransaction()
            t.detach(fragment)
            t.commit()
        }
    }


    fun switchFragment(
        fromFragment: Fragment?, toFragment: Fragment, anim: FragmentAnimation
    ) {
        val transaction = childFragmentManager.beginTransaction()
        if (anim == FragmentAnimation.LEFT_IN) {
            transaction.setCustomAnimations(
                R.anim.slide_left_in,
                R.anim.slide_right_out,
                R.anim.slide_right_in,
                R.anim.slide_left_out
            )
        } else if (anim == FragmentAnimation.RIGHT_IN) {
            transaction.setCustomAnimations(
                R.anim.slide_right_in,
                R.anim.slide_left_out,
                R.anim.slide_left_in,
                R.anim.slide_right_out
            )
        }
        // Fragments hidden by an earlier push are already added, so they are shown rather than
        // added a second time.
        if (toFragment.isAdded) {
            transaction.show(toFragment)
        } else {
            transaction.add(R.id.fragment_layout, toFragment)
        }
        if (fromFragment != null) {
            transaction.hide(fromFragment)
        }
        transaction.commit()
    }
}
