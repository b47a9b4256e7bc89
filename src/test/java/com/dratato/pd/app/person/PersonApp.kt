package com.dratato.pd.app.person

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.view.WindowManagerGlobal
import android.widget.TextView
import app.common.GrantType
import app.model2.UserDTO
import app.network.RemoteApi
import app.vo.UserVO
import com.blankj.utilcode.util.GsonUtils
import com.dratato.pd.app.R
import com.dratato.pd.app.post.logic.network.repository.TokenGrantLambda
import com.dratato.pd.app.post.ui.launch.activity.LaunchActivity
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertTrue
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import stubs.backend.Backend
import user.UserManager
import java.time.Duration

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
        assertTrue("launcher opened the main screen", until(15000) {
            find(ok)?.performClick()
            next = next ?: shadowOf(launch).nextStartedActivity
            next != null
        })
        assertTrue("channel kinds loaded", until(10000) { app.post.cache.ChannelCache.getKinds().isNotEmpty() })
    }

    /** WeChat login as the login screen stores it; returns the user's details. */
    fun wechatLogin(code: String, nickname: String? = null): UserVO = runBlocking {
        val auth = TokenGrantLambda(GrantType.WECHAT.code, "", code)()
        UserManager.saveLoginInfo(UserManager.getLoginInfo().apply {
            grantType = GrantType.WECHAT
            lastGrantType = GrantType.WECHAT
            wechatUsername = auth.username
            password = ""
            userId = auth.userId.toLong()
            accessToken = auth.accessToken
            refreshToken = auth.refreshToken
            expiresTime = System.currentTimeMillis() + auth.expiresTime * 1000
        })
        if (nickname != null) RemoteApi.saveUser(auth.userId.toLong(), UserDTO().also { it.nickname = nickname })
        RemoteApi.queryUserDetail(auth.userId.toLong()).also { UserManager.saveUser(it) }
    }

    fun detail(userId: Long): UserVO = runBlocking { RemoteApi.queryUserDetail(userId) }

    /** A user's page as the app opens it: Intent("PersonActivity") with the user as JSON under "userInfo". */
    fun <T : Activity> open(cls: Class<T>, intent: Intent): T {
        val activity = Robolectric.buildActivity(cls, intent).setup().get()
        settle(1500)
        return activity
    }

    fun personIntent(user: UserVO): Intent = Intent("PersonActivity").putExtra("userInfo", GsonUtils.toJson(user))

    fun settle(millis: Long) {
        val looper = shadowOf(Looper.getMainLooper())
        var spent = 0L
        while (spent < millis) {
            looper.idleFor(Duration.ofMillis(100))
            Thread.sleep(20)
            spent += 100
        }
        looper.idle()
    }

    fun until(millis: Long, check: () -> Boolean): Boolean {
        var spent = 0L
        while (!check() && spent < millis) {
            settle(200)
            spent += 200
        }
        return check()
    }

    fun find(text: String): TextView? {
        val windows = WindowManagerGlobal.getInstance()
        for (name in windows.viewRootNames) {
            val root = windows.getRootView(name)
            if (root.visibility == View.VISIBLE && root.width > 0) find(root, text)?.let { return it }
        }
        return null
    }

    /** The view with this id in the topmost shown window that has one (a dialog over the activity first). */
    fun <T : View> topView(id: Int): T? {
        val windows = WindowManagerGlobal.getInstance()
        return windows.viewRootNames.map { windows.getRootView(it) }.filter { it.visibility == View.VISIBLE && it.width > 0 }
            .mapNotNull { it.findViewById<T>(id) }.lastOrNull()
    }

    fun find(view: View, text: String): TextView? {
        if (view.isShown && view is TextView && text.contentEquals(view.text)) return view
        if (view is ViewGroup) {
            for (i in 0 until view.childCount) find(view.getChildAt(i), text)?.let { return it }
        }
        return null
    }

    /** The list row (item view of its RecyclerView) that holds the given view. */
    fun row(view: View): View = generateSequence(view) { it.parent as? View }.first { it.parent is androidx.recyclerview.widget.RecyclerView }
}
