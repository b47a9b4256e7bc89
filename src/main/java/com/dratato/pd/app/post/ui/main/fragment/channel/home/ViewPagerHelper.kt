package com.dratato.pd.app.post.ui.main.fragment.channel.home

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ValueAnimator
import androidx.viewpager2.widget.ViewPager2

/**
 * Scrolls a ViewPager2 to a page with a fake drag that lasts duration milliseconds, so the page
 * change is animated even when user input is disabled.
 */
class ViewPagerHelper(private val viewPager: ViewPager2, private val duration: Long) {

    fun smoothScrollTo(position: Int) {
        val pages = position - viewPager.currentItem
        // Nothing laid out yet or already there: switch without animation.
        if (pages == 0 || viewPager.width == 0) {
            viewPager.setCurrentItem(position, false)
            return
        }
        var dragged = 0
        val animator = ValueAnimator.ofInt(0, pages * viewPager.width)
        animator.duration = duration
        animator.addUpdateListener {
            val value = it.animatedValue as Int
            viewPager.fakeDragBy(-(value - dragged).toFloat())
            dragged = value
        }
        animator.addListener(object : AnimatorListenerAdapter() {
            override fun onAnimationStart(animation: Animator) {
                viewPager.beginFakeDrag()
            }

            override fun onAnimationEnd(animation: Animator) {
                viewPager.endFakeDrag()
            }
        })
        animator.start()
    }
}
