/*
 * Covers the followed-users list in MORE. A fresh WeChat user follows the first post's author
 * through the API. The test opens MORE and then its focus tab, and waits for the author's
 * nickname. It taps like in that row and polls the server until the author is marked liked. It
 * then taps delete and checks that the row is gone and that the server returns no followed users.
 */
package com.dratato.pd.app.main

import android.view.View
import app.network.RemoteApi
import com.dratato.pd.app.R
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import user.UserManager

/** MORE lists the users the user follows; like and unfollow go to the server and the list follows. */
@RunWith(RobolectricTestRunner::class)
class FollowedUsersTest {
    companion object {
        @BeforeClass @JvmStatic
        fun backend() = MainApp.useBackend()
    }

    @Test
    fun likeAndUnfollow() {
        UserManager.setProtocolAgreed(true)
        MainApp.wechatLogin("j29-" + System.nanoTime())
        // The !! fails the test at once if the first post has no user.
        val author = runBlocking { MainApp.firstPost().user!! }
        runBlocking { RemoteApi.addUserFocus(author.id) }

        val main = MainApp.startMain()
        Screen.settle(600)
        Screen.tap(main.binding.bottomBar.getTabAt(4)!!.view)
        Screen.settle(600)
        // The focus tab is found by its text, so it must be shown after the settle above.
        val focusTab = Screen.find(main.getString(R.string.more_tab_focus))!!
        Screen.tap(focusTab)
        assertTrue("followed user listed", Screen.until(8000) { Screen.find(author.nickname) != null })

        Screen.tap(Screen.row(Screen.find(author.nickname)!!).findViewById<View>(R.id.button_like))
        // Each round asks the server again, so this waits for the like request itself and not for
        // a change on screen.
        assertTrue("liked", Screen.until(5000) { runBlocking { RemoteApi.queryUserDetail(author.id).isLike } })

        // The nickname is looked up again because the list may have rebound its rows after the
        // like.
        Screen.tap(Screen.row(Screen.find(author.nickname)!!).findViewById<View>(R.id.btn_delete))
        assertTrue("unfollowed and gone", Screen.until(8000) { Screen.find(author.nickname) == null })
        // Zero followed users on the server shows the unfollow reached the backend.
        assertEquals(0, runBlocking { RemoteApi.queryUserFocuses(25, null, 1).data.size })
    }
}
