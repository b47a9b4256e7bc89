/*
 * Reports the page a snapping RecyclerView settles on. On every scroll state change it finds the
 * snapped view's position, but it notifies the listener only when scrolling goes idle on a page
 * that differs from the last one reported.
 */
package com.dratato.pd.app.post.ui.main.fragment.channel.home.map

import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SnapHelper

class SnapPageScrollListener
    (private val snapHelper : SnapHelper, private val onPageChangeListener: OnPageChangeListener) : RecyclerView.OnScrollListener() {

    // Starting at -1 means the first idle settle is always reported, even on page 0.
    private var lastPosition = -1

    interface OnPageChangeListener {
        fun onPageSelected(position: Int)
    }

    override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
        super.onScrollStateChanged(recyclerView, newState)
        val lm = recyclerView.layoutManager
        val snap = snapHelper.findSnapView(lm)
        // Falls back to 0 when there is no snapped view or no layout manager.
        val pos = if(snap == null) 0 else lm?.getPosition(snap) ?: 0
        if (newState == RecyclerView.SCROLL_STATE_IDLE && lastPosition != pos) {
            lastPosition = pos
            onPageChangeListener.onPageSelected(pos)
        }
    }
}
