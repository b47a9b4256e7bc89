package com.dratato.pd.app.main

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.view.WindowManagerGlobal
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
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

    fun find(text: String): TextView? {
        val windows = WindowManagerGlobal.getInstance()
        for (name in windows.viewRootNames) {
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
