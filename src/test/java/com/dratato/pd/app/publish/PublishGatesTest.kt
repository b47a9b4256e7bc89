/*
 * A single test walks a new e-mail account from the launcher to the post editor. The kind choice
 * on the "my posts" screen raises one gate after another. Each gate is completed by taps, and the
 * test then waits for its result in UserManager.currentUser or for the next dialog's text. The
 * order is fixed: the profile first, then the phone bound by an SMS code read from
 * SmsManager.INBOX, then the trade licence photo. Only when all three are done does the same kind
 * choice start PostPublishEditActivity.
 */
package com.dratato.pd.app.publish

import android.view.View
import android.widget.EditText
import com.dratato.pd.app.R
import com.dratato.pd.app.main.Screen
import com.dratato.pd.app.post.ui.publish.activity.PostPublishEditActivity
import com.dratato.pd.app.publish.PublishApp.chooseKind
import com.dratato.pd.app.publish.PublishApp.completeProfile
import com.dratato.pd.app.publish.PublishApp.next
import com.dratato.pd.app.publish.PublishApp.publishTab
import com.dratato.pd.app.publish.PublishApp.start
import com.dratato.pd.app.publish.PublishApp.pickPhoto
import com.dratato.pd.app.publish.PublishApp.type
import com.pellalix.prd.sms.auth.SmsManager
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import stubs.backend.Backend
import user.UserManager

/**
 * A new user's first post goes through the profile dialog, the
 * phone binding (by SMS), the trade licence, then reaches the editor, all by taps.
 */
@RunWith(RobolectricTestRunner::class)
class PublishGatesTest {
    companion object {
        lateinit var backend: Backend

        @JvmStatic
        @BeforeClass
        fun startBackend() {
            // The backend starts on any free port, and app.baseUrl sends every request from the
            // app to it.
            backend = Backend.start(0)
            System.setProperty("app.baseUrl", backend.url())
        }

        @JvmStatic
        @AfterClass
        fun stopBackend() = backend.stop()
    }

    @Test
    fun newUserGoesThroughGatesToEditor() {
        // start() logs in a freshly registered e-mail account, which has no profile, phone or
        // licence yet, so the first kind choice meets every gate.
        val myPosts = publishTab(start())
        chooseKind(myPosts, "二手")
        completeProfile("小王")
        val user = UserManager.currentUser!!
        assertEquals("小王", user.nickname)
        assertTrue(user.avatar!!.startsWith("https://"))
        // The location comes from the coordinates start() puts in amap.location; the user stores
        // 北京, not the 北京市 city name in PLACES.
        assertEquals("北京", user.location)

        // without an operator number the SMS sheet binds the phone
        val sheet = Screen.find(myPosts.getString(R.string.phone_auth_button_code))!!.rootView
        // The sheet is reached through the root view of its code button's text, so its fields are
        // searched only within that window.
        type(sheet.findViewById<EditText>(R.id.phone), "13900139000")
        Screen.tap(myPosts.getString(R.string.phone_auth_button_code))
        // INBOX is keyed by phone number and holds the code sent to it; the test waits until the
        // code has arrived, then types it.
        Screen.until(5000) { SmsManager.INBOX["13900139000"] != null }
        type(sheet.findViewById<EditText>(R.id.verify_code), SmsManager.INBOX["13900139000"]!!)
        // Searched inside linearLayout so that only that container's button_ok is tapped.
        Screen.tap(sheet.findViewById<View>(R.id.linearLayout).findViewById<View>(R.id.button_ok))
        // The licence dialog appears only once the phone is bound, so its text shows that this
        // gate has been passed.
        Screen.until(5000) { Screen.find(myPosts.getString(R.string.publish_trade_upload)) != null }
        assertEquals("13900139000", UserManager.currentUser!!.phone)

        // the trade licence: no photo shows the error, a photo is uploaded and saved
        val trade = Screen.find(myPosts.getString(R.string.publish_trade_upload))!!.rootView
        Screen.tap(myPosts.getString(R.string.button_ok))
        // Confirming with no photo must leave the dialog open and show its error.
        assertTrue(trade.findViewById<View>(R.id.error_message).isShown)
        Screen.tap(trade.findViewById<View>(R.id.image_view))
        pickPhoto("trade.jpg")
        Screen.tap(myPosts.getString(R.string.button_ok))
        // Waits for the upload and save; the stored URL must be an https address.
        Screen.until(10000) { !UserManager.currentUser?.tradeUrl.isNullOrBlank() }
        assertTrue(UserManager.currentUser!!.tradeUrl!!.startsWith("https://"))
        assertNull("trade dialog closed", Screen.find(myPosts.getString(R.string.publish_trade_upload)))

        // all gates passed: the kind opens the editor
        chooseKind(myPosts, "二手")
        val editor = next(PostPublishEditActivity::class.java)
        assertNotNull(Screen.find(editor.window.decorView, editor.getString(R.string.editor_preview)))
    }
}
