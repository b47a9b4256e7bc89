/*
 * Checks that a user who declined consent at launch sees the main screen covered until agreeing
 * there. With agreement cleared, startMain taps the launcher's cancel. The cover must stay shown
 * until OK is tapped, after which agreement is stored, the cover is gone and the activity keeps
 * running.
 */
package com.dratato.pd.app.main

import android.view.View
import com.dratato.pd.app.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import user.UserManager

/** A user who declined at launch finds the main screen covered until agreeing there. */
@RunWith(RobolectricTestRunner::class)
class MainConsentTest {
    companion object {
        @BeforeClass @JvmStatic
        fun backend() = MainApp.useBackend()
    }

    private fun text(id: Int) = RuntimeEnvironment.getApplication().getString(id)

    @Test
    fun coverUntilAgreed() {
        // Clearing agreement makes the launcher ask again, so decline = true has a cancel button
        // to tap.
        UserManager.setProtocolAgreed(false)
        val main = MainApp.startMain(decline = true)
        Screen.settle(1000)
        assertEquals(View.VISIBLE, main.binding.appCover.visibility)
        // OK is found by its text in the topmost window that shows it, here the cover over the
        // main screen.
        Screen.tap(text(R.string.launch_protocol_ok_button))
        Screen.settle(300)
        assertTrue(UserManager.isAgreed())
        assertEquals(View.GONE, main.binding.appCover.visibility)
        // Agreeing must leave the main screen in place, not close it.
        assertFalse(main.isFinishing)
    }
}
