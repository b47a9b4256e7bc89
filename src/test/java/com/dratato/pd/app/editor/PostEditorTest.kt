package com.dratato.pd.app.editor

import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.form.SelectField
import app.model2.LocationInfo
import app.model2.PostQueryDTO
import app.model2.UserDTO
import app.network.RemoteApi
import app.vo.PostInfo
import app.vo.UserLocationVO
import com.blankj.utilcode.util.GsonUtils
import com.dratato.pd.app.R
import com.dratato.pd.app.main.Screen
import com.dratato.pd.app.main.Screen.find
import com.dratato.pd.app.main.Screen.tap
import com.dratato.pd.app.post.logic.network.repository.PostRepository
import com.dratato.pd.app.post.ui.detail.activity.PostDetailActivity
import com.dratato.pd.app.post.ui.main.activity.MainActivity
import com.dratato.pd.app.post.ui.publish.activity.PostPublishActivity
import com.dratato.pd.app.post.ui.publish.activity.PostPublishEditActivity
import com.dratato.pd.app.post.ui.publish.fragment.edit.PublishEditFragment2
import com.dratato.pd.app.post.ui.publish.fragment.edit.PublishEditMainFragment
import com.dratato.pd.app.post.ui.publish.fragment.edit.map.PublishMapFragment
import com.dratato.pd.app.publish.PublishApp
import com.dratato.pd.app.publish.PublishApp.await
import com.dratato.pd.app.publish.PublishApp.type
import kotlinx.coroutines.runBlocking
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import post.module.AddressModule
import post.module.ChannelSelectModule
import post.module.ImageModule
import post.module.NumberModule
import post.module.SelectModule
import post.module.TextModule
import post.module.TimeModule
import stubs.backend.Backend
import user.UserManager

/**
 * A post of each kind, filled by taps (photos from the picker, the address picked on the
 * map page), previewed, published, on the backend with the values typed and in its channel list.
 */
@RunWith(RobolectricTestRunner::class)
class PostEditorTest {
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

    /** A user past the gates: profile complete (its location kept as the profile dialog keeps it). */
    private fun myPosts(): PostPublishActivity {
        val main: MainActivity = PublishApp.start()
        val id = UserManager.currentUser!!.id
        await(PostRepository.updateUser(id, UserDTO().apply { avatar = backend.url() + "files/a.png"; nickname = "小王" }))
        await(PostRepository.updateLocation(id, LocationInfo().apply { city = "北京市"; showAddress = "北京市朝阳区" }))
        UserManager.setUserLocation(UserLocationVO(latitude = 39.93, longitude = 116.45))
        return PublishApp.publishTab(main)
    }

    private fun editor(myPosts: PostPublishActivity, kind: String): PublishEditFragment2 {
        PublishApp.chooseKind(myPosts, kind)
        val activity = PublishApp.next(PostPublishEditActivity::class.java)
        val main = activity.supportFragmentManager.primaryNavigationFragment!!.childFragmentManager.fragments.first() as PublishEditMainFragment
        return main.childFragmentManager.fragments.filterIsInstance<PublishEditFragment2>().first()
    }

    /** Fills the form by taps (all: the optional fields too); returns the values the backend must hold, by module code. */
    private fun fill(page: PublishEditFragment2, kind: String, postType: Int = 0, all: Boolean = false): Map<String, String> {
        val typed = LinkedHashMap<String, String>()
        val vm = page.getEditViewModel()
        val rows = page.requireView().findViewById<ViewGroup>(R.id.module_list)
        // the post type first: picking it builds the form again
        Screen.tap(rows.getChildAt(vm.getModules().indexOfFirst { it is ChannelSelectModule }))
        Screen.tap(topRow(postType))
        for ((i, module) in vm.getModules().toList().withIndex()) {
            if (module is ChannelSelectModule) continue
            val field = vm.findModuleItem(module.moduleCode)!!
            if (!field.required && !all && module !is ImageModule && module !is AddressModule) continue
            val row = rows.getChildAt(i)
            Screen.reveal(row)
            when (module) {
                is ImageModule -> {
                    Screen.tap(row.findViewById<RecyclerView>(R.id.recycler_view).getChildAt(0))
                    PublishApp.pickPhoto("$kind.jpg")
                }
                is TextModule -> {
                    val text = when (field.code) { "phone" -> "13800001111"; else -> kind + field.name }
                    Screen.tap(row)
                    type(row.findViewById<EditText>(R.id.edit_text), text)
                    typed[field.code] = text
                }
                is NumberModule -> {
                    Screen.tap(row.findViewById(R.id.number_edit))
                    val edit = row.findViewById<EditText>(R.id.edit_text)
                    // a lone point is read as 0.
                    type(edit, ".")
                    assertEquals("0.", edit.text.toString())
                    type(edit, "120")
                    typed[field.code] = "120"
                    val unit = row.findViewById<View>(R.id.unit_edit)
                    if (unit.isShown) {
                        Screen.tap(unit)
                        Screen.tap(topRow(0))
                    }
                }
                is SelectModule -> when (field.code) {
                    "brand" -> {
                        Screen.tap(row); tap("丰田"); tap("卡罗拉")
                        // opened again, the chosen brand is confirmed
                        Screen.tap(row); tap(page.getString(R.string.button_ok))
                        typed["brand"] = "004002001001"
                    }
                    "industry" -> {
                        Screen.tap(row); tap(page.getString(R.string.button_industry)); tap("互联网"); tap("软件开发")
                        Screen.tap(row); tap(page.getString(R.string.button_ok))
                        typed["industry"] = "003004001001"
                    }
                    else -> if ((field as SelectField).isMulti) {
                        // two of the choices, then the sheet's close button
                        Screen.tap(row); Screen.tap(topRow(0)); Screen.tap(topRow(1)); Screen.tap(topRow(0).rootView.findViewById<View>(R.id.button_close))
                    } else { Screen.tap(row); Screen.tap(topRow(0)) }
                }
                is TimeModule -> {
                    Screen.tap(row); tap("2021")
                    typed[field.code] = "2021"
                }
                is AddressModule -> {
                    Screen.tap(row)
                    val map = page.requireParentFragment().childFragmentManager.fragments.first { it is PublishMapFragment }.requireView()
                    type(map.findViewById<View>(R.id.search_edit_text).findViewById(R.id.edit_text), "太古里")
                    Screen.tap(rowOf(map.findViewById(R.id.search_list), 0))
                    // the camera moved to the pick: the places under the pin list it; picked, it goes back to the form
                    val nearby = map.findViewById<View>(R.id.recycler_view)
                    Screen.until(3000) { Screen.find(nearby, "三里屯太古里") != null }
                    Screen.tap(Screen.find(nearby, "三里屯太古里")!!)
                }
            }
        }
        return typed
    }

    private fun rowOf(list: RecyclerView, position: Int): View {
        Screen.until(3000) { list.findViewHolderForAdapterPosition(position) != null }
        return list.findViewHolderForAdapterPosition(position)!!.itemView
    }

    /** A row of the list (by id) in the topmost window: a picker's options. */
    private fun topRow(position: Int, list: Int = R.id.recycler_view): View {
        val windows = android.view.WindowManagerGlobal.getInstance()
        return rowOf(windows.getRootView(windows.viewRootNames.last()).findViewById(list), position)
    }

    @Test
    fun postOfEachKindPreviewedAndPublished() {
        val myPosts = myPosts()
        for (kind in listOf("汽车", "二手", "房屋", "招聘", "服务", "社区")) {
            val page = editor(myPosts, kind)
            PublishApp.hide(myPosts)
            val typed = fill(page, kind)

            // the preview shows the post as typed
            Screen.tap(page.requireView().findViewById<View>(R.id.button_preview))
            val preview = PublishApp.next(PostDetailActivity::class.java)
            assertNotNull("preview of $kind", Screen.find(preview.window.decorView, typed["title"]!!))
            PublishApp.back(preview)

            publish(page)
            // back on my posts, the online list shows it
            PublishApp.show(myPosts)
            assertTrue("$kind in my posts", Screen.until(5000) { Screen.find(myPosts.window.decorView, typed["title"]!!) != null })

            // on the backend with the values typed, and in its post type's channel list
            val type = page.getEditViewModel().postType.code
            val posts = runBlocking { RemoteApi.queryPostByType(PostQueryDTO(), type, 1, 25).data }
            val post: PostInfo = posts.first { it.title == typed["title"] }
            for ((code, value) in typed) assertEquals("$kind $code", value, post.getValue(code)?.removeSuffix(".0"))
            assertEquals("三里屯太古里", post.region["title"])
            assertTrue("$kind photo uploaded", page.getEditViewModel().postType.code == 3 || post.getImageUrl(0)!!.startsWith("http"))
        }
    }

    /** Publishes for one month as the days dialog offers, up to the success page, and closes the editor. */
    private fun publish(page: PublishEditFragment2) {
        Screen.tap(page.requireView().findViewById<View>(R.id.button_ok))
        Screen.until(5000) { find("1" + page.getString(R.string.publish_days_unit_month)) != null }
        tap("1" + page.getString(R.string.publish_days_unit_month))
        tap(page.getString(R.string.button_ok))
        assertTrue("published", Screen.until(5000) { find(page.getString(R.string.publish_success)) != null })
        Screen.tap(page.requireParentFragment().requireView().findViewById<View>(R.id.button_quit))
        PublishApp.closeFinished(page.requireActivity())
    }

    /** Type 7 (view type community_2): a post published through the editor shows its text in its detail. */
    @Test
    fun type7PostShowsItsTextInItsDetail() {
        val page = editor(myPosts(), "社区")
        val typed = fill(page, "社区", postType = 1)
        assertEquals(7, page.getEditViewModel().postType.code)
        publish(page)

        val detail = detail(7, typed["title"]!!)
        val text = detail.findViewById<TextView>(R.id.invite_desc)
        assertTrue("text on screen", Screen.onScreen(Screen.reveal(text)))
        assertEquals(typed["inviteDesc"], text.text.toString())
    }

    /** The detail page of the post of this type and title, opened as the lists open it. */
    private fun detail(type: Int, title: String): PostDetailActivity {
        val post = runBlocking { RemoteApi.queryPostByType(PostQueryDTO(), type, 1, 25).data }.first { it.title == title }
        val intent = Intent("PostDetailActivity").putExtra("postInfo", GsonUtils.toJson(post))
        val detail = Robolectric.buildActivity(PostDetailActivity::class.java, intent).setup().get()
        Screen.settle(1500)
        return detail
    }

    /**
     * A service post's optional contact fields, filled in the editor (two rest days picked), publish and
     * show as its detail's rows, the rest days by their dict names.
     */
    @Test
    fun serviceContactsShowInItsDetail() {
        val page = editor(myPosts(), "服务")
        val typed = fill(page, "服务", all = true)
        publish(page)

        val rows = Screen.reveal(detail(6, typed["title"]!!).findViewById(R.id.basic_contract_view))
        for (text in listOf("休息日：", "周六/周日", "公司：", typed["company"]!!, "联系人：", typed["name"]!!)) {
            assertNotNull(text, Screen.find(rows, text))
        }
    }

    @Test
    fun draftKeptOnCloseAndRestored() {
        val myPosts = myPosts()
        var page = editor(myPosts, "社区")
        val title = page.getEditViewModel().getModules().indexOfFirst { it.moduleCode == "title" }
        var row = page.requireView().findViewById<ViewGroup>(R.id.module_list).getChildAt(title)
        Screen.tap(row)
        type(row.findViewById(R.id.edit_text), "草稿里的字")
        tap(page.getString(R.string.editor_close))
        tap(page.getString(R.string.button_save))
        PublishApp.closeFinished(page.requireActivity())

        page = editor(myPosts, "社区")
        row = page.requireView().findViewById<ViewGroup>(R.id.module_list).getChildAt(title)
        assertEquals("草稿里的字", row.findViewById<EditText>(R.id.edit_text).text.toString())
    }

    @Test
    fun emptyFormSendsNothingAndBlockedWordFailsAudit() {
        val page = editor(myPosts(), "社区")
        Screen.tap(page.requireView().findViewById<View>(R.id.button_ok))
        assertEquals(null, page.getEditViewModel().getCreateRequest())

        // a user never located: the address map opens at its default center
        UserManager.setUserLocation(null)
        fill(page, "出售枪支")
        Screen.tap(page.requireView().findViewById<View>(R.id.button_ok))
        assertTrue(Screen.until(5000) { find(page.getString(R.string.editor_audit_failure)) != null })
    }
}
