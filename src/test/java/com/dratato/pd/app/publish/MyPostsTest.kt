package com.dratato.pd.app.publish

import android.view.View
import app.model2.PostInfoDTO
import com.dratato.pd.app.R
import com.dratato.pd.app.main.Screen
import com.dratato.pd.app.post.logic.network.repository.PostRepository
import com.dratato.pd.app.publish.PublishApp.await
import com.dratato.pd.app.publish.PublishApp.publishTab
import com.dratato.pd.app.publish.PublishApp.start
import org.junit.AfterClass
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import stubs.backend.Backend

/** "my posts" from the PUBLISH tab lists the user's own online posts, filtered by kind; a row's 下线 takes its post down. */
@RunWith(RobolectricTestRunner::class)
class MyPostsTest {
    companion object {
        lateinit var backend: Backend

        @JvmStatic
        @BeforeClass
        fun startBackend() {
            backend = Backend.start(0)
            System.setProperty("app.baseUrl", backend.url())
        }

        @JvmStatic
        @AfterClass
        fun stopBackend() = backend.stop()
    }

    /** Create, audit and publish for 30 days, as the editor does. */
    private fun publishPost(title: String) {
        val id = await(PostRepository.createPost(PostInfoDTO(0, title, type = 1, modules = LinkedHashMap(), region = LinkedHashMap())))
        await(PostRepository.auditPost(id.toString().toDouble().toLong()))
        await(PostRepository.publishPost(id.toString().toDouble().toLong(), 30))
    }

    @Test
    fun myPostsListsOwnOnlinePostsAndTakesOneDown() {
        val main = start()
        publishPost("我的旧书出售")
        val myPosts = publishTab(main)
        assertNotNull("own online post listed", Screen.find(myPosts.window.decorView, "我的旧书出售"))
        // seed posts of other users are not in "my posts"
        assertNull(Screen.find(myPosts.window.decorView, "九成新手机"))

        // the kind filter in the title: another kind's list leaves it out
        Screen.tap(myPosts.findViewById<View>(R.id.title_icon_cover))
        Screen.tap("房屋")
        assertTrue(Screen.until(5000) { Screen.find(myPosts.window.decorView, "我的旧书出售") == null })
        Screen.tap(myPosts.findViewById<View>(R.id.title_icon_cover))
        Screen.tap("二手")
        assertTrue(Screen.until(5000) { Screen.find(myPosts.window.decorView, "我的旧书出售") != null })

        // take down from the row; the online list reloads without it
        val row = Screen.row(Screen.find(myPosts.window.decorView, "我的旧书出售")!!)
        Screen.tap(Screen.find(row, myPosts.getString(R.string.button_down))!!)
        assertTrue("taken down post leaves the online list", Screen.until(5000) { Screen.find(myPosts.window.decorView, "我的旧书出售") == null })
        // and shows in the 已下线 tab
        Screen.tap(myPosts.getString(R.string.post_status_offline))
        assertTrue("taken down post in the offline list", Screen.until(5000) { Screen.find(myPosts.window.decorView, "我的旧书出售") != null })
    }
}
