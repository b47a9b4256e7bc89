package com.dratato.pd.app.person

import android.app.Activity
import android.content.Intent
import android.view.View
import android.view.WindowManagerGlobal
import app.model2.UserDTO
import app.network.RemoteApi
import app.vo.UserVO
import com.blankj.utilcode.util.GsonUtils
import com.dratato.pd.app.R
import com.dratato.pd.app.main.MainApp
import com.dratato.pd.app.main.Screen
import com.dratato.pd.app.post.ui.launch.activity.LaunchActivity
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertTrue
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import stubs.backend.Backend
import user.UserManager

/** The app as these tests reach it: one stand-in backend, the launcher (channels), WeChat login, screens by action. */
object PersonApp {
    private val backend: Backend by lazy { Backend.start(0) }

    fun useBackend() {
        System.setProperty("app.baseUrl", backend.url())
    }

    /** The launcher as the app starts: consent, then the channel data it loads, until it opens the main screen. */
    fun launch() {
        val launch = Robolectric.buildActivity(LaunchActivity::class.java).setup().get()
        val ok = launch.getString(R.string.launch_protocol_ok_button)
        var next: Intent? = null
        assertTrue("launcher opened the main screen", Screen.until(15000) {
            Screen.find(ok)?.let { Screen.tap(it) }
            next = next ?: shadowOf(launch).nextStartedActivity
            next != null
        })
        assertTrue("channel kinds loaded", Screen.until(10000) { app.post.cache.ChannelCache.getKinds().isNotEmpty() })
    }

    /** WeChat login as the login screen stores it (nickname saved first when given); returns the user's details. */
    fun wechatLogin(code: String, nickname: String? = null): UserVO {
        val user = MainApp.wechatLogin(code)
        if (nickname == null) return user
        runBlocking { RemoteApi.saveUser(user.id, UserDTO().also { it.nickname = nickname }) }
        return detail(user.id).also { UserManager.saveUser(it) }
    }

    fun detail(userId: Long): UserVO = runBlocking { RemoteApi.queryUserDetail(userId) }

    /** A user's page as the app opens it: Intent("PersonActivity") with the user as JSON under "userInfo". */
    fun <T : Activity> open(cls: Class<T>, intent: Intent): T {
        val activity = Robolectric.buildActivity(cls, intent).setup().get()
        Screen.settle(1500)
        return activity
    }

    fun personIntent(user: UserVO): Intent = Intent("PersonActivity").putExtra("userInfo", GsonUtils.toJson(user))

    /** The view with this id in the topmost shown window that has one (a dialog over the activity first). */
    fun <T : View> topView(id: Int): T? {
        val windows = WindowManagerGlobal.getInstance()
        return windows.viewRootNames.map { windows.getRootView(it) }.filter { it.visibility == View.VISIBLE && it.width > 0 }
            .mapNotNull { it.findViewById<T>(id) }.lastOrNull()
    }
}
