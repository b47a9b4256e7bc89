/*
 * Covers the favourites list in MORE from server to screen and back. A fresh WeChat user
 * favourites the first post through the API. The test opens the MORE tab and waits for the title,
 * then taps that row's delete button. It checks that the row disappears and that the server's list
 * is empty.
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

/** MORE lists the user's favourites; deleting one takes it off the server and the list. */
@RunWith(RobolectricTestRunner::class)
class FavouritesTest {
    companion object {
        @BeforeClass @JvmStatic
        fun backend() = MainApp.useBackend()
    }

    @Test
    fun listAndRemoveFavourite() {
        // Agreeing up front keeps the launcher's consent dialog from covering the main screen.
        UserManager.setProtocolAgreed(true)
        MainApp.wechatLogin("j28-" + System.nanoTime())
        val post = runBlocking { MainApp.firstPost() }
        runBlocking { RemoteApi.addPostCollect(post.id) }

        val main = MainApp.startMain()
        Screen.settle(600)
        // Position 4 of the bottom bar is MORE.
        Screen.tap(main.binding.bottomBar.getTabAt(4)!!.view)
        assertTrue("favourite listed", Screen.until(8000) { Screen.find(post.title) != null })

        // row() climbs to the RecyclerView item holding the title, so the delete button tapped is
        // the one on this post's row.
        Screen.tap(Screen.row(Screen.find(post.title)!!).findViewById<View>(R.id.btn_delete))
        assertTrue("removed from the list", Screen.until(8000) { Screen.find(post.title) == null })
        val left = runBlocking { RemoteApi.queryPostCollects(25, 1, "").data }
        // Zero left on the server shows the delete reached the backend and not just the list.
        assertEquals(0, left.size)
    }
}
