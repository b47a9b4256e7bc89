package com.dratato.pd.app.misc

import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.os.Looper
import android.view.View
import androidx.lifecycle.LiveData
import app.common.GrantType
import app.model2.UserDTO
import com.dratato.pd.app.R
import com.dratato.pd.app.post.logic.network.repository.PostRepository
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
import user.UserManager
import java.time.Duration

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

    private fun settle(millis: Long) {
        for (i in 0 until millis / 100) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            Thread.sleep(20)
        }
    }

    private fun <T> await(live: LiveData<Result<T>>): T {
        var result: Result<T>? = null
        live.observeForever { result = it }
        for (i in 0 until 200) if (result == null) settle(100)
        return result!!.getOrThrow()
    }

    /** E-mail registration and login as the login screen stores them. */
    private fun login() {
        await(PostRepository.blockUser(UserDTO(null, null, null, null, "", "secret123", "03", EMAIL)))
        val auth = await(PostRepository.loginWithPassword(GrantType.EMAIL.code, EMAIL, "secret123"))
        UserManager.setLoginInfo(UserManager.getLoginInfo().also {
            it.grantType = GrantType.EMAIL
            it.emailUsername = EMAIL
            it.userId = auth.userId.toLong()
            it.accessToken = auth.accessToken
            it.refreshToken = auth.refreshToken
            it.expiresTime = System.currentTimeMillis() + auth.expiresTime * 1000
        })
        UserManager.saveUser(await(PostRepository.getPostSummary(auth.userId.toLong())))
    }

    @Test
    fun lockedUserGetsLockedPage() {
        login()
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
