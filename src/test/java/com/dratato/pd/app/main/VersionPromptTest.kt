/*
 * Runs the main screen against a stub backend whose two version properties are both 9.0.0, and
 * checks the update dialog that results. The companion hooks configure and start the backend once
 * for the class. The single test waits until the version check is stored, inspects the dialog, and
 * taps its button. It then checks the VIEW intent and the exit count, and finally clears the
 * update flags.
 */
package com.dratato.pd.app.main

import android.content.ComponentName
import android.content.Intent
import android.content.IntentFilter
import androidx.core.view.isVisible
import app.binding.DualButtonDialogBinding
import com.dratato.pd.app.R
import com.dratato.pd.app.hpage.ShadowRelaunch
import com.dratato.pd.app.post.ui.common.dialog.CenterDialogFragment
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowApplication
import stubs.backend.Backend
import user.UserManager

/** A forced new version on the backend is announced on the main screen with no way out; 立即更新 opens its URL and leaves. */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [ShadowRelaunch::class], instrumentedPackages = ["com.blankj.utilcode.util"])
class VersionPromptTest {
    companion object {
        lateinit var backend: Backend

        @BeforeClass @JvmStatic
        fun startBackend() {
            // The version properties are set before Backend.start so the backend sees them when it
            // starts; app.baseUrl can only follow, because it is built from backend.url().
            System.setProperty("backend.appVersion", "9.0.0")
            System.setProperty("backend.minVersion", "9.0.0")
            backend = Backend.start(0)
            System.setProperty("app.baseUrl", backend.url())
        }

        @AfterClass @JvmStatic
        fun stopBackend() {
            // The version properties are cleared after the backend stops so later test classes get
            // a backend without them.
            backend.stop()
            System.clearProperty("backend.appVersion")
            System.clearProperty("backend.minVersion")
        }
    }

    @Test
    fun forcedUpdateDialog() {
        val app = RuntimeEnvironment.getApplication()
        // WorkManager runs work at once only in the app's main process, found by name; Android names it after the package.
        ShadowApplication.setProcessName(app.packageName)
        app.applicationInfo.processName = app.packageName
        // a browser on the device, for the download address
        val browser = ComponentName("com.example.browser", "com.example.browser.Browser")
        // A browser that accepts http VIEW intents is registered, so the download address has an
        // activity to open it.
        shadowOf(app.packageManager).addActivityIfNotPresent(browser)
        shadowOf(app.packageManager).addIntentFilterForActivity(browser, IntentFilter(Intent.ACTION_VIEW).apply { addCategory(Intent.CATEGORY_DEFAULT); addDataScheme("http") })
        UserManager.setProtocolAgreed(true)
        try {
            // The ready lambda is the condition startMain waits on: the main screen counts as
            // ready once UserManager holds the new-version result.
            val main = MainApp.startMain(ready = { UserManager.hasNewVersion() })
            assertTrue("version check stored", UserManager.hasNewVersion())
            // Gives the main looper time to show the dialog before the fragment is looked up by
            // its tag.
            Screen.settle(600)
            val dialog = main.supportFragmentManager.findFragmentByTag("showVersionDialog") as CenterDialogFragment
            assertNotNull(Screen.find("9.0.0 版本更新"))
            // Not cancelable and with no left button, the dialog offers only the update button, so
            // back or an outside tap cannot close it.
            assertFalse(dialog.isCancelable)
            assertFalse(DualButtonDialogBinding.bind(dialog.requireView()).leftButton.isVisible)

            Screen.tap(main.getString(R.string.find_new_app_version_button))
            val view = shadowOf(main).nextStartedActivity
            assertEquals(Intent.ACTION_VIEW, view.action)
            // The intent's data equals backend.url(), so the address opened is the one the stub
            // backend gave.
            assertEquals(backend.url(), view.dataString)
            // Exactly one exit through the shadowed relaunch shows the app leaves after handing
            // off the download.
            assertEquals(1, ShadowRelaunch.exits)
        } finally {
            // Clears the update flags the check stored, even when an assertion fails, so later
            // tests do not start with a pending forced update.
            UserManager.setNeedUpdate(false)
            UserManager.setForceUpdate(false)
        }
    }
}
