/*
 * A NestedScrollView that lets mostly horizontal drags pass to its children. It stores the
 * touch-down point and, on each move, compares the horizontal and vertical distance from that
 * point. More horizontal than vertical travel means no interception. Every other event goes
 * through the normal NestedScrollView logic.
 */
package com.dratato.pd.app.post.ui.common

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import androidx.core.widget.NestedScrollView
import com.blankj.utilcode.util.LogUtils
import kotlin.math.abs

class CustomScrollView(context: Context, attrs: AttributeSet?) : NestedScrollView(context, attrs) {
    private var downX = 0f
    private var downY = 0f
    override fun onInterceptTouchEvent(ev: MotionEvent): Boolean {
        ev.let {
            LogUtils.d("----onInterceptTouchEvent----action:${ev.action},rawY:${ev.rawY}")
            when (it.action) {
                MotionEvent.ACTION_DOWN -> {
                    downX = ev.x
                    downY = ev.y
                }
                MotionEvent.ACTION_MOVE -> {
                    //水平滚动距离
                    val disX = abs(ev.x - downX)
                    //竖直滚动距离
                    val disY = abs(ev.y - downY)
                    LogUtils.d("----onInterceptTouchEvent--disX:${disX},disY:${disY}")
                    // For example, down at (100,100) and a move to (140,120) give disX 40 > disY
                    // 20, so this returns false. A move to (110,150) falls through to super.
                    if (disX > disY){
                        return false
                    }
                }
            }
        }
        return super.onInterceptTouchEvent(ev)
    }
}
