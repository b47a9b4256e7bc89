package com.dratato.pd.app.publish

import com.dratato.pd.app.publish.PublishApp.await
import com.dratato.pd.app.publish.PublishApp.findText
import com.dratato.pd.app.main.Screen.settle
import com.dratato.pd.app.publish.PublishApp.startedAndLoggedIn
import android.content.Intent
import android.view.WindowManagerGlobal
import androidx.recyclerview.widget.RecyclerView
import com.dratato.pd.app.R
import com.dratato.pd.app.post.ui.publish.fragment.home.dialog.PublishRegisterDialog
import app.model2.LocationInfo
import android.view.View
import app.model2.PostInfoDTO
import app.model2.UserDTO
import app.post.cache.ChannelCache
import com.dratato.pd.app.post.logic.network.repository.PostRepository
import com.dratato.pd.app.post.ui.publish.activity.PostPublishActivity
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import stubs.backend.Backend
import user.UserManager

/** J30/J38/J39: "my posts" opened by Intent("PostPublishActivity"): own online posts from E-14, take down, the gates before a new post. */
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

    /** Create (E-46), audit (E-50) and publish for 30 days (E-51), as the editor does. */
    private fun publishPost(title: String): Long {
        val id = await(PostRepository.createPost(PostInfoDTO(0, title, type = 1, modules = LinkedHashMap(), region = LinkedHashMap())))
        await(PostRepository.deletePost(id.toString().toDouble().toLong()))
        await(PostRepository.ratePost(id.toString().toDouble().toLong(), 30))
        return id.toString().toDouble().toLong()
    }

    @Test
    fun myPostsListsOwnOnlinePosts() {
        startedAndLoggedIn()
        publishPost("我的旧书出售")
        val intent = Intent("PostPublishActivity")
        val resolved = RuntimeEnvironment.getApplication().packageManager.resolveActivity(intent, 0)
        assertEquals(PostPublishActivity::class.java.name, resolved!!.activityInfo.name)
        val activity = Robolectric.buildActivity(PostPublishActivity::class.java, intent).setup().get()
        settle(3000)
        val root = activity.window.decorView
        assertNotNull("own online post listed", findText(root, "我的旧书出售"))
        // seed posts of other users are not in "my posts"
        assertTrue(findText(root, "九成新手机") == null)

        // J38: take down (E-45) from the row; the online list reloads without it
        (findText(root, "我的旧书出售")!!.parent as View).findViewById<View>(com.dratato.pd.app.R.id.btnDown).performClick()
        settle(3000)
        assertTrue("taken down post leaves the online list", findText(root, "我的旧书出售") == null)
    }

    private fun openMyPosts(): PostPublishActivity {
        val activity = Robolectric.buildActivity(PostPublishActivity::class.java, Intent("PostPublishActivity")).setup().get()
        settle(2000)
        return activity
    }

    /** Publish button -> kind popup -> the kind's row. */
    private fun chooseFirstKind(activity: PostPublishActivity) {
        activity.findViewById<View>(R.id.button_publish_cover).performClick()
        settle(500)
        val kind = ChannelCache.getKinds(true).first().name
        var item: View? = null
        for (name in WindowManagerGlobal.getInstance().viewRootNames) {
            item = findText(WindowManagerGlobal.getInstance().getRootView(name), kind) ?: continue
            break
        }
        while (item!!.parent !is RecyclerView) item = item.parent as View
        item.performClick()
        settle(1000)
    }

    @Test
    fun newPostGates() {
        startedAndLoggedIn()
        // an incomplete profile (complete == 0) gets the profile dialog first (J40)
        var activity = openMyPosts()
        chooseFirstKind(activity)
        val dialog = activity.supportFragmentManager.primaryNavigationFragment!!.childFragmentManager.fragments.first()
            .parentFragmentManager.findFragmentByTag("register")
        assertTrue(dialog is PublishRegisterDialog)

        // a complete profile (avatar, nickname, location saved: E-23, E-21) opens the editor for the kind's first post type
        val id = UserManager.currentUser!!.id
        await(PostRepository.updateUser(id, UserDTO().apply { avatar = backend.url() + "files/a.png"; nickname = "小王" }))
        await(PostRepository.updateLocation(id, LocationInfo().apply { city = "北京市"; showAddress = "北京市朝阳区" }))
        activity = openMyPosts()
        val app = shadowOf(RuntimeEnvironment.getApplication())
        while (app.nextStartedActivity != null) continue
        chooseFirstKind(activity)
        val started = app.nextStartedActivity
        assertEquals("PostPublishEditActivity", started.action)
        assertTrue(started.getBooleanExtra("isCreate", false))
        assertEquals(ChannelCache.getPostTypesByKindCodes(ChannelCache.getKinds(true).first().code)[0].code, started.getIntExtra("postType", -1))
    }
}
