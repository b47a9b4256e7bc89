package com.dratato.pd.app.home

import android.content.Intent
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import androidx.paging.PagingDataAdapter
import androidx.recyclerview.widget.ConcatAdapter
import androidx.recyclerview.widget.RecyclerView
import com.dratato.pd.app.R
import com.dratato.pd.app.main.Screen
import com.dratato.pd.app.post.ui.launch.activity.LaunchActivity
import com.dratato.pd.app.post.ui.main.activity.MainActivity
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.android.controller.ActivityController
import org.robolectric.Shadows.shadowOf

/** How the home tests reach the app: launch, consent, then the main screen it starts. */
object HomeApp {
    /** Background failures seen since the main screen opened. */
    val failures = mutableListOf<Throwable>()

    /** The main screen's controller, to turn the device. */
    lateinit var controller: ActivityController<MainActivity>

    /** LaunchActivity -> consent -> seeded Room and caches -> the MainActivity intent it starts. */
    fun openMain(): MainActivity {
        val launch = Robolectric.buildActivity(LaunchActivity::class.java).setup().get()
        Screen.settle(1000)
        val ok = RuntimeEnvironment.getApplication().getString(R.string.launch_protocol_ok_button)
        Screen.find(ok)?.let { Screen.tap(it) }
        var next: Intent? = null
        Screen.until(10000) { next = next ?: shadowOf(launch).nextStartedActivity; next != null }
        // The crash reporter installed at consent ends the JVM on a background failure; keep the
        // failure instead so the test reports it.
        failures.clear()
        Thread.setDefaultUncaughtExceptionHandler { _, e -> e.printStackTrace(); failures.add(e) }
        controller = Robolectric.buildActivity(MainActivity::class.java, next).setup()
        Screen.settle(2000)
        return controller.get()
    }

    inline fun <reified T : Fragment> find(activity: FragmentActivity): T? = find(activity.supportFragmentManager, T::class.java)

    fun <T : Fragment> find(fm: FragmentManager, type: Class<T>): T? {
        for (f in fm.fragments) {
            if (type.isInstance(f) && f.isAdded && !f.isHidden) return type.cast(f)
            if (f.isAdded) find(f.childFragmentManager, type)?.let { return it }
        }
        return null
    }

    /** The paging adapter of a paged list (it sits inside the load-state ConcatAdapter). */
    fun paging(list: RecyclerView): PagingDataAdapter<*, *> {
        val adapter = list.adapter
        return (if (adapter is ConcatAdapter) adapter.adapters.first { it is PagingDataAdapter<*, *> } else adapter) as PagingDataAdapter<*, *>
    }

    /** The posts a paged list shows. */
    fun posts(list: RecyclerView): List<Any?> = paging(list).snapshot().items
}
