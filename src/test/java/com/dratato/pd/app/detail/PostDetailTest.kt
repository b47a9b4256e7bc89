package com.dratato.pd.app.detail

import android.app.Activity
import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.LiveData
import app.common.GrantType
import app.model2.PostInfoDTO
import app.model2.PostQueryDTO
import app.model2.UserDTO
import app.network.RemoteApi
import app.post.cache.ChannelCache
import app.post.cache.PostTemplateCache
import app.vo.PostInfo
import com.blankj.utilcode.util.GsonUtils
import com.dratato.pd.app.R
import com.dratato.pd.app.main.Screen.settle
import com.dratato.pd.app.post.logic.network.repository.PostRepository
import com.dratato.pd.app.post.ui.detail.activity.PostDetailActivity
import com.dratato.pd.app.post.ui.detail.fragment.PostDetailMainFragment
import com.dratato.pd.app.post.ui.launch.activity.LaunchActivity
import com.dratato.pd.app.post.ui.photo.activity.PhotoActivity
import kotlinx.coroutines.runBlocking
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import stubs.backend.Backend
import user.UserManager
import java.util.UUID

/** J31-J37, J44a: the post detail opened by Intent("PostDetailActivity") with the postInfo a list holder puts in it. */
@RunWith(RobolectricTestRunner::class)
class PostDetailTest {
    companion object {
        lateinit var backend: Backend

        @BeforeClass @JvmStatic
        fun startBackend() {
            backend = Backend.start(0)
            System.setProperty("app.baseUrl", backend.url())
        }

        @AfterClass @JvmStatic
        fun stopBackend() = backend.stop()
    }


    private fun <T> await(live: LiveData<Result<T>>): T {
        var result: Result<T>? = null
        live.observeForever { result = it }
        for (i in 0 until 100) if (result == null) settle(100)
        return result!!.getOrThrow()
    }

    /** The app's start loads channels, templates and dicts, which the detail pages read. */
    private fun started() {
        if (loaded()) return
        UserManager.setProtocolAgreed(true)
        Robolectric.buildActivity(LaunchActivity::class.java).setup()
        for (i in 0 until 75) if (!loaded()) settle(200)
        assertTrue("caches loaded at start", loaded())
    }

    private fun loaded() = ChannelCache.getPostType(7) != null && PostTemplateCache.getTemplate(7) != null

    /** Logs in with a new e-mail account the way the e-mail login stores it. */
    private fun login() {
        started()
        val email = "d" + UUID.randomUUID().toString().substring(0, 8) + "@example.com"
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
        assertTrue(UserManager.isLogin())
    }

    private fun firstPost(type: Int): PostInfo =
        runBlocking { RemoteApi.queryPostByType(PostQueryDTO(types = listOf(type)), 1, 1, type) }.data.first()

    /** Opens the detail as the list holders do: Intent("PostDetailActivity") with the post as JSON. */
    private fun open(post: PostInfo): PostDetailActivity {
        started()
        val intent = Intent("PostDetailActivity").putExtra("postInfo", GsonUtils.toJson(post))
        val resolved = RuntimeEnvironment.getApplication().packageManager.resolveActivity(intent, 0)
        assertEquals(PostDetailActivity::class.java.name, resolved!!.activityInfo.name)
        val activity = Robolectric.buildActivity(PostDetailActivity::class.java, intent).setup().get()
        settle(1500)
        return activity
    }

    private fun main(activity: FragmentActivity): PostDetailMainFragment =
        activity.supportFragmentManager.primaryNavigationFragment!!.childFragmentManager.fragments.first() as PostDetailMainFragment

    private fun page(activity: FragmentActivity): Fragment = main(activity).childFragmentManager.fragments.first { it.isAdded }

    private fun startedAction(activity: Activity, action: String): Intent {
        var next = shadowOf(activity).nextStartedActivity
        while (next != null && next.action != action) next = shadowOf(activity).nextStartedActivity
        assertNotNull("started $action", next)
        return next!!
    }

    private fun findText(view: View, text: String): TextView? {
        if (view is TextView && text.contentEquals(view.text)) return view
        if (view is ViewGroup) for (i in 0 until view.childCount) findText(view.getChildAt(i), text)?.let { return it }
        return null
    }

    private fun dialogText(activity: FragmentActivity, tag: String, text: String): TextView =
        findText(main(activity).parentFragmentManager.findFragmentByTag(tag)!!.requireView(), text)!!

    private fun toastText(): String {
        val view = ShadowToast.getLatestToast().view as ViewGroup
        return (0 until view.childCount).map { view.getChildAt(it) }.filterIsInstance<TextView>().first().text.toString()
    }

    private fun withPhone(): PostInfo = (1..7).map { firstPost(it) }.first { it.getValue("phone") != null }

    private fun detail(id: Long): PostInfo = runBlocking { RemoteApi.queryPostDetail(id) }

    @Test
    fun j31EachPostTypeOpensItsDetailPage() {
        val pages = mapOf(1 to "SellDetailFragment", 2 to "HouseDetailFragment", 3 to "WorkDetailFragment",
            4 to "CarDetailFragment", 5 to "CommunityDetailFragment", 6 to "ServiceDetailFragment", 7 to "PostDetailFragment")
        for ((type, page) in pages) {
            val post = firstPost(type)
            val activity = open(post)
            val root = main(activity).requireView() as ViewGroup
            val topBar = (0 until root.childCount).map { root.getChildAt(it) }.first { it.id == R.id.top_bar }
            assertEquals(post.title, topBar.findViewById<TextView>(R.id.title).text.toString())
            assertEquals(page, page(activity).javaClass.simpleName)
            assertEquals(View.GONE, activity.findViewById<View>(R.id.failure_view).visibility)
        }
    }

    @Test
    fun j31BlockedPostShowsFailureAndLeavesFavourites() {
        login()
        val dto = PostInfoDTO(0, "出售二手手机 赌博", -1, 1, linkedMapOf(), linkedMapOf())
        val id = runBlocking { RemoteApi.createPost(dto) }
        runCatching { runBlocking { RemoteApi.auditPost(id) } }
        runBlocking { RemoteApi.addPostCollect(id) }
        assertTrue(detail(id).isCollect)

        val activity = open(detail(id))
        assertEquals(View.VISIBLE, activity.findViewById<View>(R.id.failure_view).visibility)
        assertEquals(activity.getString(R.string.post_audit_block), activity.findViewById<TextView>(R.id.message_text).text.toString())
        assertFalse(detail(id).isCollect)
    }

    @Test
    fun j32CollectAndUncollect() {
        login()
        val post = firstPost(2)
        val activity = open(post)
        activity.findViewById<View>(R.id.collect_image).performClick()
        settle(1000)
        assertTrue(detail(post.id).isCollect)
        activity.findViewById<View>(R.id.collect_button).performClick()
        settle(1000)
        assertFalse(detail(post.id).isCollect)
    }

    @Test
    fun j33LikeAndUnlike() {
        login()
        val post = firstPost(4)
        val activity = open(post)
        activity.findViewById<View>(R.id.like_button).performClick()
        settle(1000)
        assertTrue(detail(post.id).isLike)
        activity.findViewById<View>(R.id.like_button).performClick()
        settle(1000)
        assertFalse(detail(post.id).isLike)
    }

    @Test
    fun j34ContactDialsTheModulePhone() {
        login()
        val post = withPhone()
        val activity = open(post)
        activity.findViewById<View>(R.id.phone_button).performClick()
        settle(500)
        (dialogText(activity, "relationDialog", activity.getString(R.string.detail_relation_call)).parent as View).performClick()
        val dial = startedAction(activity, Intent.ACTION_DIAL)
        assertEquals("tel:" + post.getValue("phone"), dial.data.toString())
    }

    @Test
    fun j35ReportTellsTheFirstReportAfterwards() {
        login()
        val activity = open(withPhone())
        for (round in 0..1) {
            activity.findViewById<View>(R.id.phone_button).performClick()
            settle(500)
            (dialogText(activity, "relationDialog", activity.getString(R.string.detail_relation_inform)).parent as View).performClick()
            settle(500)
            dialogText(activity, "informDialog", activity.getString(R.string.detail_inform_junk)).performClick()
            settle(200)
            dialogText(activity, "informDialog", activity.getString(R.string.detail_inform_send)).performClick()
            settle(1000)
            if (round == 0) assertEquals(activity.getString(R.string.detail_inform_success), toastText())
            else assertTrue(toastText(), toastText().contains("举报过"))
        }
    }

    @Test
    fun j36FollowAndUnfollowThePoster() {
        login()
        val post = firstPost(5)
        val activity = open(post)
        activity.findViewById<View>(R.id.button_focus_unselected).performClick()
        settle(1000)
        assertTrue(detail(post.id).user!!.isFocus)
        activity.findViewById<View>(R.id.button_focus_selected).performClick()
        settle(1000)
        assertFalse(detail(post.id).user!!.isFocus)
    }

    @Test
    fun j37OpensPosterPageAndNavigation() {
        login()
        val post = firstPost(3)
        val activity = open(post)
        activity.findViewById<View>(R.id.profile_photo).performClick()
        assertTrue(startedAction(activity, "PersonActivity").getStringExtra("userInfo")!!.contains(post.user!!.id.toString()))
        activity.findViewById<View>(R.id.address).performClick()
        val nav = startedAction(activity, "NavigationActivity")
        assertEquals(post.address, nav.getStringExtra("address"))
    }

    @Test
    fun j44aPhotosFullScreenAndEditorDeleteReturnsTheRest() {
        val post = firstPost(1)
        val activity = open(post)
        val pager = activity.findViewById<androidx.viewpager2.widget.ViewPager2>(R.id.photo_view_pager)
        (pager.getChildAt(0) as ViewGroup).getChildAt(0).performClick()
        val photos = startedAction(activity, "PhotoActivity")
        assertEquals(post.imageUrls, photos.getStringArrayExtra("imageUrls")!!.toList())

        val edit = Intent("PhotoActivity").putExtra("imageUrls", arrayOf("a.png", "b.png"))
            .putExtra("isPublish", true).putExtra("moduleCode", "photo")
        val viewer = Robolectric.buildActivity(PhotoActivity::class.java, edit).setup().get()
        settle(500)
        viewer.findViewById<View>(R.id.button_delete).performClick()
        settle(300)
        viewer.onBackPressed()
        settle(300)
        assertTrue(viewer.isFinishing)
        assertEquals(10001, shadowOf(viewer).resultCode)
        assertEquals(listOf("b.png"), shadowOf(viewer).resultIntent.getStringArrayExtra("imageUrls")!!.toList())
    }
}
