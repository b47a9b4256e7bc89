package com.dratato.pd.app.publish

import android.content.Intent
import android.view.WindowManagerGlobal
import androidx.recyclerview.widget.RecyclerView
import com.dratato.pd.app.R
import com.dratato.pd.app.post.ui.publish.fragment.home.dialog.PublishRegisterDialog
import app.model2.LocationInfo
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.lifecycle.LiveData
import app.common.GrantType
import app.model2.PostInfoDTO
import app.model2.UserDTO
import app.post.cache.ChannelCache
import com.dratato.pd.app.post.logic.network.repository.PostRepository
import com.dratato.pd.app.post.ui.launch.activity.LaunchActivity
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
import java.time.Duration
import java.util.UUID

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

    private fun settle(millis: Long) {
        var spent = 0L
        while (spent < millis) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            Thread.sleep(20)
            spent += 100
        }
    }

    private fun <T> await(live: LiveData<Result<T>>): T {
        var result: Result<T>? = null
        live.observeForever { result = it }
        for (i in 0 until 200) if (result == null) settle(100)
        return result!!.getOrThrow()
    }

    private fun findText(view: View, text: String): TextView? {
        if (view is TextView && text.contentEquals(view.text)) return view
        if (view is ViewGroup) for (i in 0 until view.childCount) findText(view.getChildAt(i), text)?.let { return it }
        return null
    }

    /** The app's start loads the channel kinds and post types the list query reads. */
    private fun startedAndLoggedIn() {
        if (ChannelCache.getPostType(1) == null) {
            UserManager.setProtocolAgreed(true)
            Robolectric.buildActivity(LaunchActivity::class.java).setup()
            for (i in 0 until 60) if (ChannelCache.getPostType(1) == null) settle(200)
        }
        val email = "p" + UUID.randomUUID().toString().substring(0, 8) + "@example.com"
        await(PostRepository.blockUser(UserDTO(null, null, null, null, "", "secret123", "03", email)))
        val auth = await(PostRepository.loginWithPassword(GrantType.EMAIL.code, email, "secret123"))
        UserManager.getLoginInfo().also {
            it.grantType = GrantType.EMAIL
            it.emailUsername = email
            it.userId = auth.userId.toLong()
            it.accessToken = auth.accessToken
            it.refreshToken = auth.refreshToken
            it.expiresTime = System.currentTimeMillis() + auth.expiresTime * 1000
            UserManager.setLoginInfo(it)
        }
        UserManager.saveUser(await(PostRepository.getPostSummary(auth.userId.toLong())))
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
