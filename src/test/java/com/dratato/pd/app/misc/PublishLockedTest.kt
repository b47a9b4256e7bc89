/*
 * Signs in as a user the stub backend marks as locked, and checks the page the publish tab shows
 * for that user. It then uses the page's three actions in turn: copying the contact address,
 * starting a mail to it, and exiting. The backend is started once for the class, with the locked
 * user passed through a system property set before it starts.
 */
package com.dratato.pd.app.misc

import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.view.View
import com.dratato.pd.app.R
import com.dratato.pd.app.main.Screen
import com.dratato.pd.app.publish.PublishApp
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import stubs.backend.Backend

/** A locked user's PUBLISH tab is the locked page: its contact address is copied and mailed, and the page closes. */
@RunWith(RobolectricTestRunner::class)
class PublishLockedTest {
    companion object {
        const val EMAIL = "locked@example.com"
        lateinit var backend: Backend

        @JvmStatic
        @BeforeClass
        fun startBackend() {
            // The stub backend reads this property when it starts, so the property has to be set
            // first.
            System.setProperty("backend.lockedUsers", EMAIL)
            backend = Backend.start(0)
            System.setProperty("app.baseUrl", backend.url())
        }

        @JvmStatic
        @AfterClass
        fun stopBackend() = backend.stop()
    }

    @Test
    fun lockedUserGetsLockedPage() {
        // start signs in with the locked address; publishTab then switches to the publish tab and
        // returns the activity that hosts it.
        val page = PublishApp.publishTab(PublishApp.start(EMAIL))
        // The navigation graph lands on the locked fragment instead of the editor.
        assertEquals(R.id.publishLockedFragment, page.navController.currentDestination?.id)
        assertNotNull(Screen.find(page.getString(R.string.publish_locked_description)))
        val address = page.getString(R.string.company_email)

        // The copy button puts exactly the address from the company_email string on the clipboard.
        Screen.tap(page.getString(R.string.publish_locked_copy))
        val clipboard = page.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        assertEquals(address, clipboard.primaryClip!!.getItemAt(0).text.toString())

        // Tapping the address text starts a SENDTO intent with a mailto: URI.
        Screen.tap(address)
        val mail = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
        assertEquals(Intent.ACTION_SENDTO, mail.action)
        assertEquals("mailto:$address", mail.dataString)

        Screen.tap(page.findViewById<View>(R.id.button_exit_cover))
        assertTrue(page.isFinishing)
    }
}
