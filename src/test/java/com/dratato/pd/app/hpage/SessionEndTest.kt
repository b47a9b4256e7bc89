package com.dratato.pd.app.hpage

import android.content.Intent
import android.view.View
import app.common.GrantType
import com.dratato.pd.app.R
import com.dratato.pd.app.main.MainApp
import com.dratato.pd.app.main.Screen
import com.dratato.pd.app.person.PersonApp
import com.dratato.pd.app.post.ui.about.activity.AboutActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import user.UserManager

/** Log out to a guest session, close the account: from the settings screen to the app's relaunch. */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [ShadowRelaunch::class], instrumentedPackages = ["com.blankj.utilcode.util"])
class SessionEndTest {

    /** The app as it starts (as a guest: launcher, main screen), then WeChat login as the login screen stores it. */
    @Before
    fun start() {
        MainApp.useBackend()
        UserManager.setProtocolAgreed(true)
        MainApp.startMain()
        Screen.until(5000) { UserManager.getLoginInfo().guestUsername.isNotBlank() }
        ShadowRelaunch.relaunches = 0
    }

    /** The settings screen as the own homepage's settings button opens it; taps a row, then the dialog's confirm. */
    private fun confirmRow(about: AboutActivity, textRes: Int) {
        Screen.tap(Screen.row(Screen.find(about.getString(textRes))!!))
        Screen.settle(1000)
        Screen.tap(PersonApp.topView<View>(R.id.right_button)!!)
    }

    private fun assertGuestRelaunch(oldToken: String) {
        assertTrue("relaunch asked for", Screen.until(5000) { ShadowRelaunch.relaunches == 1 })
        assertTrue(ShadowRelaunch.killProcess)
        val info = UserManager.getLoginInfo()
        assertEquals(GrantType.GUEST, info.grantType)
        assertNotEquals(oldToken, info.accessToken)
        assertFalse(UserManager.isLogin())
    }

    @Test
    fun logoutToGuestSession() {
        MainApp.wechatLogin("j16-" + System.nanoTime())
        val token = UserManager.getLoginInfo().accessToken
        val about = PersonApp.open(AboutActivity::class.java, Intent("AboutActivity").putExtra("isFromSetting", true))
        confirmRow(about, R.string.login_out)
        assertGuestRelaunch(token)
    }

    @Test
    fun closeAccount() {
        val me = MainApp.wechatLogin("j17-" + System.nanoTime())
        val token = UserManager.getLoginInfo().accessToken
        val about = PersonApp.open(AboutActivity::class.java, Intent("AboutActivity").putExtra("isFromSetting", true))
        Screen.tap(Screen.row(Screen.find(about.getString(R.string.about_account_security))!!))
        Screen.settle(1000)
        confirmRow(about, R.string.close_account)
        assertGuestRelaunch(token)
        assertTrue("account gone", runCatching { PersonApp.detail(me.id) }.isFailure)
    }
}
