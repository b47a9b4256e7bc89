package com.dratato.pd.app.home

import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.view.WindowManagerGlobal
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import androidx.paging.PagingDataAdapter
import androidx.recyclerview.widget.ConcatAdapter
import androidx.recyclerview.widget.RecyclerView
import com.dratato.pd.app.R
import com.dratato.pd.app.post.ui.launch.activity.LaunchActivity
import com.dratato.pd.app.post.ui.main.activity.MainActivity
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/** How the home tests reach the app: launch, consent, then the main screen it starts. */
object HomeApp {
    /** Background failures seen since the main screen opened. */
    val failures = mutableListOf<Throwable>()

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

    fun until(millis: Long, check: () -> Boolean): Boolean {
        var spent = 0L
        while (!check() && spent < millis) {
            settle(200)
            spent += 200
        }
        return check()
    }

    /** LaunchActivity -> consent -> seeded Room and caches -> the MainActivity intent it starts. */
    fun openMain(): MainActivity {
        val launch = Robolectric.buildActivity(LaunchActivity::class.java).setup().get()
        settle(1000)
        val ok = RuntimeEnvironment.getApplication().getString(R.string.launch_protocol_ok_button)
        findText(ok)?.performClick()
        var next: Intent? = null
        until(10000) { next = next ?: shadowOf(launch).nextStartedActivity; next != null }
        // The crash reporter installed at consent ends the JVM on a background failure; keep the
        // failure instead so the test reports it.
        failures.clear()
        Thread.setDefaultUncaughtExceptionHandler { _, e -> e.printStackTrace(); failures.add(e) }
        val main = Robolectric.buildActivity(MainActivity::class.java, next).setup().get()
        settle(2000)
        return main
    }

    inline fun <reified T : Fragment> find(activity: FragmentActivity): T? = find(activity.supportFragmentManager, T::class.java)

    fun <T : Fragment> find(fm: FragmentManager, type: Class<T>): T? {
        for (f in fm.fragments) {
            if (type.isInstance(f) && f.isAdded && !f.isHidden) return type.cast(f)
            if (f.isAdded) find(f.childFragmentManager, type)?.let { return it }
        }
        return null
    }

    /** The posts a paged list shows (its adapter sits inside the load-state ConcatAdapter). */
    fun posts(list: RecyclerView): List<Any?> {
        val adapter = list.adapter
        val paging = if (adapter is ConcatAdapter) adapter.adapters.first { it is PagingDataAdapter<*, *> } else adapter
        return (paging as PagingDataAdapter<*, *>).snapshot().items
    }

    fun findText(text: String): TextView? {
        val windows = WindowManagerGlobal.getInstance()
        for (name in windows.viewRootNames) {
            val root = windows.getRootView(name)
            if (root.visibility == View.VISIBLE) findText(root, text)?.let { return it }
        }
        return null
    }

    private fun findText(view: View, text: String): TextView? {
        if (view is TextView && text.contentEquals(view.text)) return view
        if (view is ViewGroup) for (i in 0 until view.childCount) findText(view.getChildAt(i), text)?.let { return it }
        return null
    }
}
