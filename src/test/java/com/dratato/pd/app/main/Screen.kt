package com.dratato.pd.app.main

import android.graphics.Rect
import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.view.WindowManagerGlobal
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.blankj.utilcode.util.BarUtils
import org.junit.Assert.assertTrue
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/** What the tests of this package read off the screen: the shown windows and their texts. */
object Screen {
    /** Runs the main looper, and lets background work post back to it, for the given time. */
    @JvmStatic
    fun settle(millis: Long) {
        val looper = shadowOf(Looper.getMainLooper())
        var spent = 0L
        while (spent < millis) {
            looper.idleFor(Duration.ofMillis(100))
            Thread.sleep(20)
            spent += 100
        }
        looper.idle()
    }

    /** Settles until the check holds, at most the given time. */
    @JvmStatic
    fun until(millis: Long, check: () -> Boolean): Boolean {
        var spent = 0L
        while (!check() && spent < millis) {
            settle(200)
            spent += 200
        }
        return check()
    }

    /**
     * Taps the view as a finger would: a touch at the centre of its visible part, dispatched to the
     * top window at that place on the screen, then the main looper runs. Fails when the view is not
     * shown on screen, or when that place is under the status bar.
     */
    @JvmStatic
    fun tap(view: View) {
        val shown = Rect()
        assertTrue("on screen: $view", onScreen(view, shown))
        val at = IntArray(2)
        view.rootView.getLocationOnScreen(at)
        val x = at[0] + shown.exactCenterX()
        val y = at[1] + shown.exactCenterY()
        val windows = WindowManagerGlobal.getInstance()
        // Windows stack by type (a dialog over its activity even when added first), then by order.
        val top = windows.viewRootNames.map { windows.getRootView(it) }.withIndex().filter { (_, root) ->
            root.getLocationOnScreen(at)
            root.isShown && x >= at[0] && y >= at[1] && x < at[0] + root.width && y < at[1] + root.height
        }.maxWith(compareBy({ (it.value.layoutParams as WindowManager.LayoutParams).type }, { it.index })).value
        // On a device the status bar is a system window over an activity's top: a touch there never reaches the app.
        val window = top.layoutParams as WindowManager.LayoutParams
        assertTrue("under the status bar: $view", window.type != WindowManager.LayoutParams.TYPE_BASE_APPLICATION ||
            window.flags and WindowManager.LayoutParams.FLAG_FULLSCREEN != 0 || y >= BarUtils.getStatusBarHeight())
        top.getLocationOnScreen(at)
        val time = SystemClock.uptimeMillis()
        for (action in intArrayOf(MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP)) {
            val event = MotionEvent.obtain(time, SystemClock.uptimeMillis(), action, x - at[0], y - at[1], 0)
            top.dispatchTouchEvent(event)
            event.recycle()
        }
        settle(300)
    }

    /** Shown with a visible area on screen (put into [shown]), as a finger can reach it. */
    fun onScreen(view: View, shown: Rect = Rect()): Boolean = view.isShown && view.getGlobalVisibleRect(shown) && !shown.isEmpty

    /** Scrolls the view's page until the view is on screen, as a swipe does. */
    fun reveal(view: View): View {
        view.requestRectangleOnScreen(Rect(0, 0, view.width, view.height), true)
        settle(300)
        return view
    }

    /** Taps the shown text of the topmost window that has it. */
    @JvmStatic
    fun tap(text: String) = tap(find(text) ?: throw AssertionError("not on screen: $text"))

    /** The shown text in the topmost window that has it (windows opened before stay beneath). */
    @JvmStatic
    fun find(text: String): TextView? {
        val windows = WindowManagerGlobal.getInstance()
        for (name in windows.viewRootNames.reversed()) {
            val root = windows.getRootView(name)
            if (root.visibility == View.VISIBLE && root.width > 0) find(root, text)?.let { return it }
        }
        return null
    }

    /** The list row (item view of its RecyclerView) that holds the given view. */
    fun row(view: View): View = generateSequence(view) { it.parent as? View }.first { it.parent is RecyclerView }

    fun find(view: View, text: String): TextView? {
        if (view.isShown && view is TextView && text.contentEquals(view.text)) return view
        if (view is ViewGroup) {
            for (i in 0 until view.childCount) find(view.getChildAt(i), text)?.let { return it }
        }
        return null
    }
}
