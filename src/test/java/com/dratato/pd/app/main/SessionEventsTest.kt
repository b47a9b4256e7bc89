/*
 * Checks that the base activity turns permission results and the back key into EventBus events. A
 * subscriber registered on the default bus records one line per event, in arrival order. The test
 * makes two permission callbacks and one back press on the launcher, then compares the recorded
 * lines with the expected ones.
 */
package com.dratato.pd.app.main

import android.content.pm.PackageManager
import app.event.ActivityEvent
import com.dratato.pd.app.post.ui.launch.activity.LaunchActivity
import event.LocationEvent
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.junit.Assert.assertEquals
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/** The base activity turns permission results and the back key into events. */
@RunWith(RobolectricTestRunner::class)
class SessionEventsTest {
    companion object {
        @BeforeClass @JvmStatic
        fun backend() = MainApp.useBackend()
    }

    /**
     * The list keeps arrival order, so the final assertEquals checks both which events were posted
     * and their order.
     */
    class Events {
        val seen = mutableListOf<String>()

        @Subscribe
        fun onEvent(event: LocationEvent) {
            seen.add("location ${event.requestCode} ${event.granted}")
        }

        @Subscribe
        fun onEvent(event: ActivityEvent) {
            seen.add("back ${event.activityName()}")
        }
    }

    @Test
    fun permissionResultsAndBackBecomeEvents() {
        // The activity is set up and settled before the subscriber registers, so events from its
        // own start are not recorded.
        val activity = Robolectric.buildActivity(LaunchActivity::class.java).setup().get()
        Screen.settle(300)
        val events = Events()
        EventBus.getDefault().register(events)
        // The finally block unregisters the subscriber even when a call throws, so the default bus
        // does not hold it into later tests.
        try {
            val granted = PackageManager.PERMISSION_GRANTED
            val denied = PackageManager.PERMISSION_DENIED
            // The expected lines carry only the request code and the granted flag. Two grants here
            // should give "location 7 true".
            activity.onRequestPermissionsResult(7, arrayOf("a", "b"), intArrayOf(granted, granted))
            // A single denial should make the whole result false: "location 8 false".
            activity.onRequestPermissionsResult(8, arrayOf("a", "b"), intArrayOf(granted, denied))
            activity.onBackPressed()
        } finally {
            EventBus.getDefault().unregister(events)
        }
        // The back event must name the activity by its localClassName.
        assertEquals(listOf("location 7 true", "location 8 false", "back " + activity.localClassName), events.seen)
    }
}
