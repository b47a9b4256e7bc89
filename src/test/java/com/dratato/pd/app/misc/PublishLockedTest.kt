package com.dratato.pd.app.misc

import com.dratato.pd.app.publish.PublishApp
import com.dratato.pd.app.main.Screen.settle
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.view.View
import com.dratato.pd.app.R
import com.dratato.pd.app.post.ui.publish.activity.PostPublishActivity
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import stubs.backend.Backend

/** J43: a locked user's publish home is the locked page, whose contact address is copied and mailed. */
@RunWith(RobolectricTestRunner::class)
class PublishLockedTest {
    companion object {
        const val EMAIL = "locked@example.com"
        lateinit var backend: Backend

        @JvmStatic
        @BeforeClass
        fun startBackend() {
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
        PublishApp.login(EMAIL)
        val activity = Robolectric.buildActivity(PostPublishActivity::class.java, Intent("PostPublishActivity")).setup().get()
        settle(2000)
        assertEquals(R.id.publishLockedFragment, activity.navController.currentDestination?.id)
        val page = activity.supportFragmentManager.primaryNavigationFragment!!.childFragmentManager.fragments.last().requireView()
        val address = activity.getString(R.string.company_email)

        page.findViewById<View>(R.id.button).performClick()
        val clipboard = activity.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        assertEquals(address, clipboard.primaryClip!!.getItemAt(0).text.toString())

        page.findViewById<View>(R.id.email).performClick()
        val mail = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
        assertEquals(Intent.ACTION_SENDTO, mail.action)
        assertEquals("mailto:$address", mail.dataString)
    }
}
