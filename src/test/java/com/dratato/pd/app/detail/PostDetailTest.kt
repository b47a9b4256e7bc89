/*
 * Opens the post detail the way list items do, by an implicit "PostDetailActivity" intent with the
 * post as JSON, against a Backend started once for the class, and checks each post type's page and
 * its actions: blocked posts, favourites, likes, calling, reporting, following, poster and
 * navigation links, and the photo viewer. The helpers build on each other: started() runs the
 * launch screen so the caches the pages read are filled, login() needs it, and open() then
 * resolves, builds and settles the activity. Most results are checked by querying the backend
 * again, not only the screen.
 */
package com.dratato.pd.app.detail

import android.app.Activity
import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import app.model2.PostInfoDTO
import app.model2.PostQueryDTO
import app.network.RemoteApi
import app.post.cache.ChannelCache
import app.post.cache.PostTemplateCache
import app.vo.PostInfo
import com.blankj.utilcode.util.GsonUtils
import com.dratato.pd.app.R
import com.dratato.pd.app.main.Screen
import com.dratato.pd.app.main.Screen.settle
import com.dratato.pd.app.post.ui.detail.activity.PostDetailActivity
import com.dratato.pd.app.post.ui.detail.fragment.PostDetailMainFragment
import com.dratato.pd.app.post.ui.launch.activity.LaunchActivity
import com.dratato.pd.app.post.ui.photo.activity.PhotoActivity
import com.dratato.pd.app.publish.PublishApp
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

/** The post detail opened by Intent("PostDetailActivity") with the postInfo a list holder puts in it. */
@RunWith(RobolectricTestRunner::class)
class PostDetailTest {
    companion object {
        /**
         * Set before any activity is built, so every app request goes to this Backend.
         */
        lateinit var backend: Backend

        @BeforeClass @JvmStatic
        fun startBackend() {
            backend = Backend.start(0)
            System.setProperty("app.baseUrl", backend.url())
        }

        @AfterClass @JvmStatic
        fun stopBackend() = backend.stop()
    }


    /** The app's start loads channels, templates and dicts, which the detail pages read. */
    private fun started() {
        // Skips the launch when the caches already answer for type 7.
        if (loaded()) return
        // Consent is stored first so the launch screen goes on to load instead of stopping at the
        // consent dialog.
        UserManager.setProtocolAgreed(true)
        Robolectric.buildActivity(LaunchActivity::class.java).setup()
        // Up to 75 settles of 200 ms, about 15 s, with no settle once the caches are loaded.
        for (i in 0 until 75) if (!loaded()) settle(200)
        assertTrue("caches loaded at start", loaded())
    }

    /**
     * Type 7 serves as the probe: its channel type and its template both present means loading
     * finished.
     */
    private fun loaded() = ChannelCache.getPostType(7) != null && PostTemplateCache.getTemplate(7) != null

    /** Logs in with a new e-mail account the way the e-mail login stores it. */
    private fun login() {
        started()
        PublishApp.login()
        assertTrue(UserManager.isLogin())
    }

    /**
     * The first post the backend returns for the type; first() throws when there is none.
     */
    private fun firstPost(type: Int): PostInfo =
        runBlocking { RemoteApi.queryPostByType(PostQueryDTO(types = listOf(type)), 1, 1, type) }.data.first()

    /** Opens the detail as the list holders do: Intent("PostDetailActivity") with the post as JSON. */
    private fun open(post: PostInfo): PostDetailActivity {
        started()
        val intent = Intent("PostDetailActivity").putExtra("postInfo", GsonUtils.toJson(post))
        // Resolving through the package manager checks the manifest's intent filter, not only the
        // class.
        val resolved = RuntimeEnvironment.getApplication().packageManager.resolveActivity(intent, 0)
        assertEquals(PostDetailActivity::class.java.name, resolved!!.activityInfo.name)
        val activity = Robolectric.buildActivity(PostDetailActivity::class.java, intent).setup().get()
        settle(1500)
        return activity
    }

    /**
     * The primary navigation fragment hosts the main fragment as its first child; the cast fails
     * if that nesting changes.
     */
    private fun main(activity: FragmentActivity): PostDetailMainFragment =
        activity.supportFragmentManager.primaryNavigationFragment!!.childFragmentManager.fragments.first() as PostDetailMainFragment

    /**
     * The type-specific page is the first added child of the main fragment.
     */
    private fun page(activity: FragmentActivity): Fragment = main(activity).childFragmentManager.fragments.first { it.isAdded }

    private fun startedAction(activity: Activity, action: String): Intent {
        var next = shadowOf(activity).nextStartedActivity
        // Discards starts with other actions; consumed intents are gone, so a later call sees only
        // newer starts.
        while (next != null && next.action != action) next = shadowOf(activity).nextStartedActivity
        assertNotNull("started $action", next)
        return next!!
    }

    private fun toastText(): String {
        val view = ShadowToast.getLatestToast().view as ViewGroup
        // Reads the first TextView inside the latest toast's view, which must be a ViewGroup.
        return (0 until view.childCount).map { view.getChildAt(it) }.filterIsInstance<TextView>().first().text.toString()
    }

    /**
     * Queries the first post of each of types 1 to 7, then takes the first with a phone module;
     * throws if none has one.
     */
    private fun withPhone(): PostInfo = (1..7).map { firstPost(it) }.first { it.getValue("phone") != null }

    private fun detail(id: Long): PostInfo = runBlocking { RemoteApi.queryPostDetail(id) }

    @Test
    fun eachPostTypeOpensItsDetailPageWithItsText() {
        // Per type, the expected page class and the module code whose value the description must
        // contain; types 3 and 7 share inviteDesc but not the page.
        val pages = mapOf(1 to ("SellDetailFragment" to "sellDesc"), 2 to ("HouseDetailFragment" to "houseDesc"),
            3 to ("WorkDetailFragment" to "inviteDesc"), 4 to ("CarDetailFragment" to "carDesc"),
            5 to ("CommunityDetailFragment" to "promotionDesc"), 6 to ("ServiceDetailFragment" to "localServerDesc"),
            7 to ("PostDetailFragment" to "inviteDesc"))
        for ((type, page) in pages) {
            val post = firstPost(type)
            val activity = open(post)
            val root = main(activity).requireView() as ViewGroup
            // The top bar is looked for among the root's direct children only.
            val topBar = (0 until root.childCount).map { root.getChildAt(it) }.first { it.id == R.id.top_bar }
            assertEquals(post.title, topBar.findViewById<TextView>(R.id.title).text.toString())
            assertEquals(page.first, page(activity).javaClass.simpleName)
            assertEquals(View.GONE, activity.findViewById<View>(R.id.failure_view).visibility)
            // the post's text, in its description (its own text view on type 7), shows once scrolled to
            val text = page(activity).requireView().findViewById<TextView>(if (type == 7) R.id.invite_desc else R.id.tv_content)
            assertTrue("type $type: text on screen", Screen.onScreen(Screen.reveal(text)))
            // Contains, not equals, since the description may carry more than the module value.
            assertTrue("type $type: ${text.text}", text.text.contains(post.getValue(page.second).toString()))
        }
    }

    @Test
    fun blockedPostShowsFailureAndLeavesFavourites() {
        login()
        // A type-1 post whose title carries a word the audit is expected to block.
        val dto = PostInfoDTO(0, "出售二手手机 赌博", -1, 1, linkedMapOf(), linkedMapOf())
        val id = runBlocking { RemoteApi.createPost(dto) }
        // A failure of the audit call is ignored; the blocked state is checked on the screen
        // afterwards.
        runCatching { runBlocking { RemoteApi.auditPost(id) } }
        runBlocking { RemoteApi.addPostCollect(id) }
        // Collected before opening, so the later false shows that opening the blocked post removed
        // it.
        assertTrue(detail(id).isCollect)

        val activity = open(detail(id))
        assertTrue(Screen.onScreen(Screen.find(activity.getString(R.string.post_audit_block))!!))
        assertFalse(detail(id).isCollect)
        Screen.tap(activity.findViewById<View>(R.id.back_button))
        assertTrue(activity.isFinishing)
    }

    @Test
    fun collectAndUncollect() {
        login()
        val post = firstPost(2)
        val activity = open(post)
        // Collect and uncollect go through two different views, the image and then the button.
        Screen.tap(activity.findViewById<View>(R.id.collect_image))
        settle(1000)
        assertTrue(detail(post.id).isCollect)
        Screen.tap(activity.findViewById<View>(R.id.collect_button))
        settle(1000)
        assertFalse(detail(post.id).isCollect)
    }

    @Test
    fun likeAndUnlike() {
        login()
        val post = firstPost(4)
        val activity = open(post)
        Screen.tap(activity.findViewById<View>(R.id.like_button))
        settle(1000)
        assertTrue(detail(post.id).isLike)
        Screen.tap(activity.findViewById<View>(R.id.like_button))
        settle(1000)
        assertFalse(detail(post.id).isLike)
    }

    @Test
    fun contactDialsTheModulePhone() {
        login()
        val post = withPhone()
        val activity = open(post)
        Screen.tap(activity.findViewById<View>(R.id.phone_button))
        // The call option is tapped by its text in the contact sheet the phone button opens.
        Screen.tap(activity.getString(R.string.detail_relation_call))
        val dial = startedAction(activity, Intent.ACTION_DIAL)
        assertEquals("tel:" + post.getValue("phone"), dial.data.toString())
    }

    @Test
    fun reportTellsTheFirstReportAfterwards() {
        login()
        val activity = open(withPhone())
        // Two identical report rounds: the first toast is the success text, the second must tell
        // that the post was already reported.
        for (round in 0..1) {
            Screen.tap(activity.findViewById<View>(R.id.phone_button))
            Screen.tap(activity.getString(R.string.detail_relation_inform))
            Screen.tap(activity.getString(R.string.detail_inform_junk))
            Screen.tap(activity.getString(R.string.detail_inform_send))
            settle(1000)
            if (round == 0) assertEquals(activity.getString(R.string.detail_inform_success), toastText())
            else assertTrue(toastText(), toastText().contains("举报过"))
        }
    }

    @Test
    fun followAndUnfollowThePoster() {
        login()
        val post = firstPost(5)
        val activity = open(post)
        Screen.tap(activity.findViewById<View>(R.id.button_focus_unselected))
        settle(1000)
        assertTrue(detail(post.id).user!!.isFocus)
        Screen.tap(activity.findViewById<View>(R.id.button_focus_selected))
        settle(1000)
        assertFalse(detail(post.id).user!!.isFocus)
    }

    @Test
    fun opensPosterPageAndNavigation() {
        login()
        // the poster's photo shows on the community detail, the address on the others
        val poster = firstPost(5).user!!.id.toString()
        val community = open(firstPost(5))
        Screen.tap(community.findViewById<View>(R.id.profile_photo))
        assertTrue(startedAction(community, "PersonActivity").getStringExtra("userInfo")!!.contains(poster))
        val post = firstPost(3)
        val activity = open(post)
        // Type 3 is used here because, on the other detail pages, the address is shown in place of
        // the photo.
        Screen.tap(activity.findViewById<View>(R.id.address))
        val nav = startedAction(activity, "NavigationActivity")
        assertEquals(post.address, nav.getStringExtra("address"))
    }

    @Test
    fun photosFullScreenAndEditorDeleteReturnsTheRest() {
        val post = firstPost(1)
        val activity = open(post)
        Screen.tap(activity.findViewById<View>(R.id.photo_view_pager))
        val photos = startedAction(activity, "PhotoActivity")
        // The viewer gets the post's image URLs in order.
        assertEquals(post.imageUrls, photos.getStringArrayExtra("imageUrls")!!.toList())

        // Opened in publish mode with two images, so the viewer offers delete.
        val edit = Intent("PhotoActivity").putExtra("imageUrls", arrayOf("a.png", "b.png"))
            .putExtra("isPublish", true).putExtra("moduleCode", "photo")
        val viewer = Robolectric.buildActivity(PhotoActivity::class.java, edit).setup().get()
        settle(500)
        Screen.tap(viewer.findViewById<View>(R.id.button_delete))
        viewer.onBackPressed()
        settle(300)
        assertTrue(viewer.isFinishing)
        // Back after deleting the shown first image returns result 10001 and only the remaining
        // "b.png".
        assertEquals(10001, shadowOf(viewer).resultCode)
        assertEquals(listOf("b.png"), shadowOf(viewer).resultIntent.getStringArrayExtra("imageUrls")!!.toList())
    }
}
