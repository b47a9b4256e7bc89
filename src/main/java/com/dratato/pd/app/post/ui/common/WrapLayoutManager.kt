/*
 * On each layout call, lays out every adapter item in one pass, flowing them left to right in
 * rows. Each new row starts below the tallest item of the row before it.
 */
package com.dratato.pd.app.post.ui.common

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView

/**
 * 流式布局：子项从左到右排列，放不下时换到下一行
 */
class WrapLayoutManager : RecyclerView.LayoutManager() {
    override fun generateDefaultLayoutParams(): RecyclerView.LayoutParams {
        return RecyclerView.LayoutParams(
            ViewGroup.LayoutParams.WRAP_CONTENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )
    }

    override fun onLayoutChildren(recycler: RecyclerView.Recycler, state: RecyclerView.State) {
        // All attached views go to scrap first, so each pass rebuilds the layout from position 0.
        detachAndScrapAttachedViews(recycler)
        val right = width - paddingRight
        var x = paddingLeft
        var y = paddingTop
        var rowHeight = 0
        for (position in 0 until state.itemCount) {
            val view = recycler.getViewForPosition(position)
            addView(view)
            measureChildWithMargins(view, 0, 0)
            val lp = view.layoutParams as RecyclerView.LayoutParams
            val w = getDecoratedMeasuredWidth(view) + lp.leftMargin + lp.rightMargin
            val h = getDecoratedMeasuredHeight(view) + lp.topMargin + lp.bottomMargin
            // Wraps only when the item overflows and the row already holds something. For a width
            // of 300 and items 120 wide, the third item starts a new row. An item wider than the
            // row still sits alone on a row.
            if (x + w > right && x > paddingLeft) {
                x = paddingLeft
                y += rowHeight
                rowHeight = 0
            }
            layoutDecoratedWithMargins(view, x, y, x + w, y + h)
            x += w
            rowHeight = maxOf(rowHeight, h)
        }
    }
}
