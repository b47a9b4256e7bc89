package com.dratato.pd.app.main

import com.dratato.pd.app.post.ui.launch.activity.LaunchActivity
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowApplication
import user.UserManager

/** The launcher's background sync asks the backend for the last version and keeps what it finds for the version prompt. */
@RunWith(RobolectricTestRunner::class)
class DataSyncTest {
    companion object {
        @BeforeClass @JvmStatic
        fun backend() {
            System.setProperty("backend.appVersion", "2.0")
            MainApp.useBackend()
        }
    }

    @Test
    fun launchSyncStoresNewVersion() {
        val app = RuntimeEnvironment.getApplication()
        // WorkManager runs work at once only in the app's main process, found by name; Android names it after the package.
        ShadowApplication.setProcessName(app.packageName)
        app.applicationInfo.processName = app.packageName
        Robolectric.buildActivity(LaunchActivity::class.java).setup()
        Screen.until(15000) { UserManager.hasNewVersion() }
        assertTrue(UserManager.hasNewVersion())
        assertFalse(UserManager.isForceUpdate())
    }
}
