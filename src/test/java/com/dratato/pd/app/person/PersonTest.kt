/*
 * Each test logs in fresh WeChat accounts, whose ids get a nanoTime suffix so they stay distinct
 * on the one shared backend, then opens PersonActivity for one of them and checks the page. When
 * two accounts log in, the later one acts as the viewer. The intent then names the earlier one, so
 * the page is someone else's. The checks cover which controls are shown, the tab count against the
 * pager, follow and like landing on the backend, the settings intent, the resume surviving a pause
 * and resume, the nickname going through the audit, and the avatar. The helpers at the end find
 * fragments through nested fragment managers, so the edit screen and the resume list can be
 * reached without knowing where they are hosted.
 */
package com.dratato.pd.app.person

import android.Manifest
import android.graphics.Color
import android.graphics.drawable.BitmapDrawable
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import androidx.fragment.app.Fragment
import androidx.viewpager2.widget.ViewPager2
import app.common.ChannelType
import app.post.cache.ChannelCache
import com.dratato.pd.app.R
import com.dratato.pd.app.main.Screen
import com.dratato.pd.app.post.ui.common.CustomTabLayout
import com.dratato.pd.app.post.ui.person.activity.PersonActivity
import com.dratato.pd.app.post.ui.person.fragment.edit.PersonEditFragment
import com.dratato.pd.app.post.ui.person.fragment.home.resume.ResumeFragment
import com.dratato.pd.app.publish.PublishApp
import android.widget.TextView
import org.robolectric.Robolectric
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import user.UserManager

/** A user's page (other user: follow/like; own: settings, tabs) and editing one's own profile. */
@RunWith(RobolectricTestRunner::class)
class PersonTest {
    companion object {
        /**
         * Runs once before any test of the class, so every test shares one backend and the users
         * the other tests created.
         */
        @BeforeClass @JvmStatic
        fun backend() = PersonApp.useBackend()
    }

    @Test
    fun otherUserPage_followAndLike() {
        // Only this test calls PersonApp.launch; the others log in and open the page directly.
        PersonApp.launch()
        val other = PersonApp.wechatLogin("j45-b-" + System.nanoTime(), "小明")
        // The viewer logs in last; the checks below expect the other-user bar and no edit button,
        // which only holds if the current user is not the page owner.
        PersonApp.wechatLogin("j45-a-" + System.nanoTime())
        val page = PersonApp.open(PersonActivity::class.java, PersonApp.personIntent(other))

        assertNotNull("nickname from the user's details", Screen.find("小明"))
        assertEquals(View.VISIBLE, page.findViewById<View>(R.id.other_bar).visibility)
        assertEquals(View.GONE, page.findViewById<View>(R.id.button_edit).visibility)
        // one tab per page: resume, posts, then work and community only where those kinds exist
        val tabLayout = page.findViewById<CustomTabLayout>(R.id.tab_layout)
        val tabs = tabLayout.tabCount
        val pages = (tabLayout.parent as View).findViewById<ViewPager2>(R.id.view_pager).adapter!!.itemCount
        // Resume and posts always count 2. If the cache holds a work or worker kind and also a
        // community kind, the expected count is 4. With only the work kinds it is 3.
        val expected = 2 + (if (ChannelCache.containsKindCode(ChannelType.WORK.code, ChannelType.WORKER.code)) 1 else 0) +
            (if (ChannelCache.containsKindCode(ChannelType.COMMUNITY.code)) 1 else 0)
        assertEquals(expected, tabs)
        // Equal counts mean every tab has a page in the pager, not just a label.
        assertEquals(tabs, pages)

        Screen.tap(page.findViewById<View>(R.id.button_focus))
        // Polls the backend's record of the other user rather than the button's look, so it passes
        // only once the follow request has been stored.
        assertTrue("follow reached the backend", Screen.until(5000) { PersonApp.detail(other.id).isFocus })
        Screen.tap(page.findViewById<View>(R.id.button_like))
        assertTrue("like reached the backend", Screen.until(5000) { PersonApp.detail(other.id).isLike })
    }

    @Test
    fun ownPage_leadsToSettings() {
        val me = PersonApp.wechatLogin("j45-own-" + System.nanoTime(), "自己")
        val page = PersonApp.open(PersonActivity::class.java, PersonApp.personIntent(me))

        assertEquals(View.VISIBLE, page.findViewById<View>(R.id.button_edit).visibility)
        assertEquals(View.GONE, page.findViewById<View>(R.id.other_bar).visibility)
        Screen.tap(page.findViewById<View>(R.id.button_setting))
        // The shadow queues the intents the activity started; the settings button uses an action
        // string rather than a class, which is why the action is compared.
        val next = shadowOf(page).nextStartedActivity
        assertEquals("AboutActivity", next.action)
        assertTrue(next.getBooleanExtra("isFromSetting", false))
    }

    @Test
    fun otherUserResume_staysTheirsAfterReturning() {
        val other = PersonApp.wechatLogin("j45-r-" + System.nanoTime(), "小红")
        PersonApp.wechatLogin("j45-v-" + System.nanoTime(), "访客")
        // Built here, not through PersonApp.open, because the controller is needed below to pause
        // and resume the activity.
        val controller = Robolectric.buildActivity(PersonActivity::class.java, PersonApp.personIntent(other)).setup()
        Screen.settle(1500)
        // Tab 0 is the resume, the first tab in the order described above.
        Screen.tap(controller.get().findViewById<CustomTabLayout>(R.id.tab_layout).getTabAt(0)!!.view)
        Screen.settle(1000)
        // Simulates leaving and coming back; the visitor 访客 is the current user, so a reload that
        // used the current user would show 访客 instead of 小红.
        controller.pause().resume()
        Screen.settle(500)
        // The first row of the resume list holds the nickname of the user whose page this is.
        val list = fragments(controller.get()).filterIsInstance<ResumeFragment>().first().binding.recyclerView
        assertEquals("小红", list.getChildAt(0).findViewById<TextView>(R.id.value).text.toString())
    }

    @Test
    fun editNickname_auditedThenSaved() {
        val me = PersonApp.wechatLogin("j46-" + System.nanoTime(), "旧名")
        val page = PersonApp.open(PersonActivity::class.java, PersonApp.personIntent(me))
        Screen.tap(page.findViewById<View>(R.id.button_edit))
        Screen.settle(1000)

        // A name the audit refuses: the failure message must appear, and the stored nickname stays
        // unchanged.
        rename(page, "赌博大王")
        assertNotNull("rejected by the audit", Screen.find(page.getString(R.string.publish_audit_failure_message)))
        // Checked without polling, since rename already waited 2000 ms after saving.
        assertEquals("旧名", PersonApp.detail(me.id).nickname)

        rename(page, "新名字")
        assertTrue("saved after the audit", Screen.until(5000) { PersonApp.detail(me.id).nickname == "新名字" })
        // The locally cached user must follow the backend, not only the server record.
        assertTrue("cached user updated", Screen.until(3000) { UserManager.getUser()!!.nickname == "新名字" })
    }

    @Test
    fun pickedAvatar_shownOnOwnPage() {
        // Granted up front so the picker can open without a permission prompt.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES)
        val me = PersonApp.wechatLogin("j46-avatar-" + System.nanoTime(), "头像")
        val page = PersonApp.open(PersonActivity::class.java, PersonApp.personIntent(me))
        Screen.tap(page.findViewById<View>(R.id.button_edit))
        Screen.settle(1000)
        Screen.tap(editFragment(page).requireView().findViewById<View>(R.id.avatar_title))
        PublishApp.pickPhoto("avatar.jpg")
        // saved as the app saves it, with https://, which the stand-in backend serves too
        assertTrue("avatar saved", Screen.until(10000) { PersonApp.detail(me.id).avatar.orEmpty().startsWith("https://") })

        // Leaves the edit screen for the page itself, which must then show the new avatar.
        page.onBackPressed()
        Screen.settle(3000)
        val shown = (page.findViewById<ImageView>(R.id.avatar).drawable as? BitmapDrawable)?.bitmap
        assertNotNull("the uploaded avatar in place of the placeholder", shown)
        // The centre pixel tells the picked photo apart from the placeholder image.
        assertEquals("the picked (black) photo", Color.BLACK, shown!!.getPixel(shown.width / 2, shown.height / 2))
    }

    /**
     * Precondition: the edit fragment is open. The helper taps the row labelled with the name
     * field, types into the topmost edit_text and taps save. It then waits 2000 ms, so callers can
     * check the result directly.
     */
    private fun rename(page: PersonActivity, name: String) {
        val edit = editFragment(page)
        Screen.tap(Screen.row(Screen.find(edit.requireView(), page.getString(R.string.person_resume_name))!!))
        Screen.settle(500)
        PersonApp.topView<EditText>(R.id.edit_text)!!.setText(name)
        Screen.tap(PersonApp.topView<View>(R.id.button_save)!!)
        Screen.settle(2000)
    }

    private fun fragments(page: PersonActivity): List<Fragment> {
        // Depth-first: a manager's own fragments come before their children's, so first() finds
        // the outermost match.
        fun all(fs: List<Fragment>): List<Fragment> = fs + fs.flatMap { all(it.childFragmentManager.fragments) }
        return all(page.supportFragmentManager.fragments)
    }

    /**
     * Throws if the edit screen is not open, because first() finds no element.
     */
    private fun editFragment(page: PersonActivity): PersonEditFragment =
        fragments(page).filterIsInstance<PersonEditFragment>().first()
}
