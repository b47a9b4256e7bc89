/*
 * Covers the about and settings screens against a shared stub backend. Each test opens its screen
 * with a real Intent through PersonApp.open, finds views by their shown text, and checks the
 * intents started, the clipboard, or the navigation destination. Tests that need a user log in
 * with a fresh WeChat code, so they do not share an account. The WeChat result screen is checked
 * twice: for a pay response posted on EventBus, and for a cancelled login shown as a toast.
 */
package com.dratato.pd.app.person

import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.view.View
import android.widget.ImageView
import android.webkit.WebView
import app.binding.TextOnlyItemBinding
import com.blankj.utilcode.util.AppUtils
import com.dratato.pd.app.R
import com.dratato.pd.app.main.Screen
import com.dratato.pd.app.post.ui.about.activity.AboutActivity
import com.dratato.pd.app.post.ui.board.activity.BoardActivity
import com.dratato.pd.app.wxapi.WXPayEntryActivity
import com.tencent.mm.opensdk.modelbase.BaseResp
import com.tencent.mm.opensdk.modelmsg.SendAuth
import com.tencent.mm.opensdk.modelpay.PayResp
import event.EventMessage
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import user.UserManager

/** Terms/privacy boards, settings, account security, company info, WeChat pay result, share. */
@RunWith(RobolectricTestRunner::class)
class AboutTest {
    companion object {
        @BeforeClass @JvmStatic
        fun backend() = PersonApp.useBackend()
    }

    private fun settings(fromSetting: Boolean): AboutActivity =
        PersonApp.open(AboutActivity::class.java, Intent("AboutActivity").putExtra("isFromSetting", fromSetting))

    private fun tapRow(activity: AboutActivity, textRes: Int) {
        // The lookup climbs from the row's text to the row itself and taps that, then waits a
        // second for the screen it opens.
        Screen.tap(Screen.row(Screen.find(activity.getString(textRes))!!))
        Screen.settle(1000)
    }

    @Test
    fun privacyBoardFromBackend() {
        // Board type 1 opens the page titled with the about_secret string.
        val board = PersonApp.open(BoardActivity::class.java, Intent("BoardActivity").putExtra("type", 1))
        assertNotNull(Screen.find(board.getString(R.string.about_secret)))
        // The board's HTML is read from the last loadDataWithBaseURL call, as the content text the
        // backend supplied.
        val html = shadowOf(board.findViewById<WebView>(R.id.content)).lastLoadDataWithBaseURL.data
        assertTrue(html, html.contains("隐私政策") && html.contains("100%"))
        Screen.tap(board.findViewById(R.id.button_back))
        assertTrue("closed", board.isFinishing)
    }

    @Test
    fun settingsMenu_loginRowsOnlyForLoggedInSelf() {
        // A nanoTime suffix makes each login code unique, so every run creates a fresh user.
        PersonApp.wechatLogin("j48-" + System.nanoTime())
        val mine = settings(true)
        // The version row shows the app name and version name joined by one space.
        assertNotNull(Screen.find(AppUtils.getAppName() + " " + AppUtils.getAppVersionName()))
        assertNotNull(Screen.find(mine.getString(R.string.about_account_security)))
        assertNotNull(Screen.find(mine.getString(R.string.login_out)))
        val plain = settings(false)
        // The search is limited to this activity's window because the earlier settings screen is
        // still open and shows the logout row.
        assertNotNull(Screen.find(plain.window.decorView, plain.getString(R.string.about_share)))
        assertNull(Screen.find(plain.window.decorView, plain.getString(R.string.login_out)))
    }

    @Test
    fun accountSecurity_rows() {
        val me = PersonApp.wechatLogin("j49-" + System.nanoTime())
        val about = settings(true)
        tapRow(about, R.string.about_account_security)
        assertNotNull("WeChat account label", Screen.find(about.getString(R.string.about_account_security_account_wechat)))
        // The account security page shows the user's shortCode, which the test takes from the
        // logged-in user.
        assertNotNull(Screen.find(me.shortCode!!))
    }

    @Test
    fun companyInfo_copyMailAndTrade() {
        val about = settings(false)
        tapRow(about, R.string.about_app)
        val email = about.getString(R.string.company_email)
        // topView searches the topmost window that has the id, so it finds this button even when
        // it sits in a dialog over the activity.
        Screen.tap(PersonApp.topView<View>(R.id.button)!!)
        val clip = about.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        assertEquals(email, clip.primaryClip!!.getItemAt(0).text.toString())
        Screen.tap(email)
        val mail = shadowOf(about).nextStartedActivity
        assertEquals(Intent.ACTION_SENDTO, mail.action)
        assertEquals("mailto:$email", mail.data.toString())
        tapRow(about, R.string.trading_certificate_title)
        // The certificate row navigates inside the same activity, so the check reads the nav
        // controller's destination.
        assertEquals(R.id.aboutCompanyTradeFragment, about.navController.currentDestination!!.id)
        val licence = PersonApp.topView<ImageView>(R.id.trade_view)!!
        // The licence counts as shown only when it is visible, laid out with a width, and has a
        // drawable.
        assertTrue("licence shown", licence.isShown && licence.width > 0 && licence.drawable != null)
        Screen.tap(PersonApp.topView<View>(R.id.button_exit)!!)
        // Exit goes back one step, to the company page rather than out of the activity.
        assertEquals(R.id.aboutCompanyFragment, about.navController.currentDestination!!.id)
    }

    class PayListener {
        /**
         * Stays null until an event arrives, so a missing post fails the check with null rather
         * than false.
         */
        var result: Boolean? = null
        @Subscribe fun onEvent(event: EventMessage) { result = event.success }
    }

    @Test
    fun wechatPayResultPostedAsEvent() {
        val listener = PayListener()
        // The listener is registered before onResp and unregistered right after; the default
        // subscriber thread mode delivers on the posting thread, so result is already set by then.
        EventBus.getDefault().register(listener)
        val pay = Robolectric.buildActivity(WXPayEntryActivity::class.java).setup().get()
        // errCode 0 marks a successful payment, and the posted event carries success true.
        pay.onResp(PayResp().apply { errCode = 0 })
        EventBus.getDefault().unregister(listener)
        assertEquals(true, listener.result)
        assertTrue(pay.isFinishing)

        // A cancelled WeChat login reaching this screen shows the login failure text by its numeric id.
        val auth = Robolectric.buildActivity(WXPayEntryActivity::class.java).setup().get()
        // The same activity also takes a login response; a user cancel leads to the login failure
        // toast and the activity finishes.
        auth.onResp(SendAuth.Resp().apply { errCode = BaseResp.ErrCode.ERR_USER_CANCEL })
        // The toast uses a custom text-only view, so its text is read by binding that view.
        val toast = TextOnlyItemBinding.bind(ShadowToast.getLatestToast().view)
        assertEquals("登录失败", toast.textView.text.toString())
        assertTrue(auth.isFinishing)
    }

    @Test
    fun shareAppThroughSystemSheet() {
        val about = settings(false)
        tapRow(about, R.string.about_share)
        // Share goes through a system chooser that wraps an ACTION_SEND intent whose text is
        // UserManager's share content.
        val chooser = shadowOf(about).nextStartedActivity
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        val send = chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals(Intent.ACTION_SEND, send.action)
        assertEquals(UserManager.getShareContent(), send.getStringExtra(Intent.EXTRA_TEXT))
    }
}
