/*
 * Base fragment that switches between the adapter's tab fragments inside R.id.fragment_layout
 * using show and hide in a child-fragment transaction, with an optional slide animation. The
 * adapter's currentFragment records which fragment is shown and is updated on each switch.
 */
package com.dratato.pd.app.post.ui.common.fragment

import com.dratato.pd.app.R
import app.image.ChannelSelectResult as FragmentAnimation

abstract class TabSwitchFragment(requireFinishOutEvent: Boolean) :BaseFragment(requireFinishOutEvent) {
    abstract fun getTabAdapter(): FragmentTabAdapter

    fun switchTo(tag: String, anim: FragmentAnimation) {
        // An unknown tag throws here, before any transaction is started.
        val targetFragment = getTabAdapter().getFragmentByTag(tag)
        val transaction = childFragmentManager.beginTransaction()
        // Switching to the fragment already shown does nothing: no animation and no commit.
        if (targetFragment != getTabAdapter().currentFragment) {
            // Any value other than LEFT_IN and RIGHT_IN commits the switch with no custom
            // animation.
            when (anim) {
                FragmentAnimation.LEFT_IN -> {
                    transaction.setCustomAnimations(
                            R.anim.slide_left_in, //进入动画新Fragment
                            R.anim.slide_right_out,//退出动画旧Fragment
                            R.anim.slide_right_in, //反向进入动画旧Fragment
                            R.anim.slide_left_out //反向退出动画新Fragment
                    )
                }
                FragmentAnimation.RIGHT_IN -> {
                    //注意，当你点击了回退按钮之后会弹回来的那一个Fragment的动画的入场是什么
                    //所以这里第三第四个参数一般是enter和pop的反向动画
                    transaction.setCustomAnimations(
                            R.anim.slide_right_in,
                            R.anim.slide_left_out,
                            R.anim.slide_left_in,
                            R.anim.slide_right_out
                    )
                }
                else -> {}
            }
            // The first switch to a fragment adds it to R.id.fragment_layout; later switches show
            // the existing instance, so its state is kept.
            if (targetFragment!!.isAdded) {
                transaction.show(targetFragment)
            } else {
                transaction.add(R.id.fragment_layout, targetFragment)
            }
            if (getTabAdapter().currentFragment != null) {
                transaction.hide(getTabAdapter().currentFragment!!)
            }
            // currentFragment is updated before the commit, so a switch called right after this
            // one hides this target.
            getTabAdapter().currentFragment = targetFragment

            transaction.commit()
        }
    }

}
