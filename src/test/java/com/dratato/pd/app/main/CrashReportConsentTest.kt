/*
 * Checks that Bugly gets the user's id only after consent. A guest login with a unique name is
 * saved, and initBugly is called while consent is still missing. The user id must not match yet.
 * The launcher then runs, its OK button is tapped, and the id and channel are checked.
 */
package com.dratato.pd.app.main

import org.robolectric.RuntimeEnvironment
import app.common.GrantType
import app.login.model.LoginInfo
import com.dratato.pd.app.MainApplication
import com.dratato.pd.app.R
import com.dratato.pd.app.post.ui.launch.activity.LaunchActivity
import com.tencent.bugly.crashreport.CrashReport
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import user.UserManager

/** Crash reporting starts only once the user has agreed, with the manifest's channel and the user's name. */
@RunWith(RobolectricTestRunner::class)
class CrashReportConsentTest {
    companion object {
        @BeforeClass @JvmStatic
        fun backend() = MainApp.useBackend()
    }

    @Test
    fun crashReportingAfterConsentOnly() {
        val app = RuntimeEnvironment.getApplication() as MainApplication
        // The nanoTime suffix makes the name differ on every run, so an id left in the process
        // earlier can't match it by chance.
        val name = "guest-" + System.nanoTime()
        UserManager.saveLoginInfo(LoginInfo(name, "", "", GrantType.GUEST, GrantType.NULL, "", 0, "", "", 0, 0))
        app.initBugly()
        // This asserts only that the id is not this name, whatever else it holds, since before
        // consent the id must not be set from this login.
        assertNotEquals("no consent, no crash reporting", name, CrashReport.getUserId())

        Robolectric.buildActivity(LaunchActivity::class.java).setup()
        Screen.settle(1000)
        // Tapping the consent dialog's OK is the step expected to start crash reporting. The
        // settle after it lets that work run on the main looper.
        Screen.tap(app.getString(R.string.launch_protocol_ok_button))
        Screen.settle(300)
        assertEquals(name, CrashReport.getUserId())
        // This expects the channel to be "common".
        assertEquals("common", CrashReport.getAppChannel())
    }
}
