package com.dratato.pd.app.main

import android.content.Intent
import app.common.GrantType
import app.model2.PostQueryDTO
import app.network.RemoteApi
import app.vo.PostInfo
import app.vo.UserVO
import com.dratato.pd.app.R
import com.dratato.pd.app.post.logic.network.repository.RegisterWechatLambda
import com.dratato.pd.app.post.ui.launch.activity.LaunchActivity
import com.dratato.pd.app.post.ui.login.fragment.LoginHomeViewModel
import com.dratato.pd.app.post.ui.main.activity.MainActivity
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertNotNull
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import stubs.backend.Backend
import user.UserManager

/** The app as these tests start it: one stand-in backend, the launcher, then the main screen it opens. */
object MainApp {
    private val backend: Backend by lazy { Backend.start(0) }

    /** Points the app's base-URL setting at this package's backend. */
    fun useBackend() {
        System.setProperty("app.baseUrl", backend.url())
    }

    /**
     * Launcher first, as the app starts; returns the main screen it opens. decline: say no to the consent dialog.
     * ready: what the launcher's work must have done before the main screen starts.
     */
    fun startMain(decline: Boolean = false, ready: () -> Boolean = { true }): MainActivity {
        val launch = Robolectric.buildActivity(LaunchActivity::class.java).setup().get()
        val no = launch.getString(R.string.launch_protocol_cancel_button)
        var next: Intent? = null
        Screen.until(15000) {
            if (decline) Screen.find(no)?.let { Screen.tap(it) }
            next = next ?: shadowOf(launch).nextStartedActivity
            next != null && ready()
        }
        assertNotNull("launcher opened the main screen", next)
        return Robolectric.buildActivity(MainActivity::class.java, next).setup().get()
    }

    /** The first post of the search list, asked as the channel lists ask it (page 1, 10 posts, not grouped). */
    fun firstPost(): PostInfo = runBlocking { RemoteApi.queryPostWithFilter(PostQueryDTO(), 1, 10, 0).data.first() }

    /** WeChat login as the login screen does it: code -> token, stored by its view-model, then the user's details. */
    fun wechatLogin(code: String): UserVO = runBlocking {
        val auth = RegisterWechatLambda(GrantType.WECHAT.code, "", code)()
        LoginHomeViewModel(RuntimeEnvironment.getApplication()).storeAuthInfo(auth)
        RemoteApi.queryUserDetail(auth.userId.toLong()).also { UserManager.userVO = it }
    }
}
