package com.dratato.pd.app.editor

import com.dratato.pd.app.publish.PublishApp
import com.dratato.pd.app.main.Screen.settle
import android.Manifest
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Rect
import android.widget.TextView
import app.common.util.Pair
import app.picker.SaveDraftDialog
import app.form.ImageField
import app.model2.PlaceInfo
import app.model2.PostQueryDTO
import app.post.cache.ChannelCache
import app.post.cache.PostTemplateCache
import com.blankj.utilcode.util.GsonUtils
import com.dratato.pd.app.R
import com.dratato.pd.app.post.ui.detail.activity.PostDetailActivity
import com.dratato.pd.app.post.ui.publish.activity.PostPublishEditActivity
import com.dratato.pd.app.post.ui.publish.fragment.edit.PublishEditFragment2
import com.dratato.pd.app.post.ui.publish.fragment.edit.PublishEditMainFragment
import com.dratato.pd.app.post.ui.publish.fragment.edit.PublishSuccessFragment
import com.dratato.pd.app.post.ui.publish.fragment.edit.PublishAuditFailureFragment
import com.luck.picture.lib.config.SelectorProviders
import com.luck.picture.lib.entity.LocalMedia
import kotlinx.coroutines.runBlocking
import app.network.RemoteApi
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import post.module.AddressModule
import post.module.ChannelSelectModule
import post.module.ImageModule
import post.module.NumberModule
import post.module.NumberRangeModule
import post.module.SelectModule
import post.module.TextModule
import post.module.TimeModule
import post.module.TimeRangeModule
import stubs.backend.Backend
import user.UserManager
import java.io.File
import java.math.BigDecimal

/** J41: the editor as the publish gates open it, filled from its post type's template and published against the stand-in backend. */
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

    /** Launcher loads channels and templates; then an e-mail account logs in through the repository as the login screen does. */
    private fun startedAndLoggedIn(): Int {
        PublishApp.startedAndLoggedIn()
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES)
        // as the gates do: the first post type of the first kind
        val kind = ChannelCache.getKinds(true).first()
        val type = ChannelCache.getPostTypesByKindCodes(kind.code).first().code
        for (i in 0 until 60) if (PostTemplateCache.getTemplate(type) == null) settle(200)
        return type
    }

    /** Opens the editor with the intent the gates send. */
    private fun openEditor(postType: Int): PublishEditMainFragment {
        val intent = Intent("PostPublishEditActivity").putExtra("isCreate", true).putExtra("postType", postType)
        val activity = Robolectric.buildActivity(PostPublishEditActivity::class.java, intent).setup().get()
        settle(1500)
        return activity.supportFragmentManager.primaryNavigationFragment!!.childFragmentManager.fragments.first() as PublishEditMainFragment
    }

    /** Fills every module through the callbacks its holder, picker or map page uses. */
    private fun fill(main: PublishEditMainFragment, page: PublishEditFragment2, text: String = "二手自行车九成新") {
        val vm = page.getEditViewModel()
        // the post type is picked first, as a user does; picking it rebuilds the form
        page.onAction("selectResult", Pair("channelSelect", listOf(vm.postType.code.toString())))
        settle(300)
        for (module in vm.getModules().toList()) {
            val code = module.moduleCode
            when (module) {
                is TextModule -> page.onAction("editResult", Triple(code, text, 0))
                is NumberModule -> {
                    page.onAction("editResult", Triple(code, BigDecimal(120), 0))
                    vm.buildOptions(code).firstOrNull()?.let { page.onAction("selectResult", Pair(code, listOf(it.code))) }
                }
                is NumberRangeModule -> {
                    page.onAction("editResult", Triple(code, BigDecimal(10), 0))
                    page.onAction("editResult", Triple(code, BigDecimal(50), 1))
                }
                is SelectModule, is TimeModule -> page.onAction("selectResult", Pair(code, listOf(vm.buildOptions(code).first().code)))
                is TimeRangeModule -> page.onAction("selectTimeRange", Pair(code, listOf("08:00", "18:00")))
                is AddressModule -> main.submitModule(AddressModule(code, module.postType).apply { items = listOf(place()) })
                is ImageModule -> {
                    com.luck.picture.lib.utils.DoubleUtils::class.java.getDeclaredField("lastClickTime").apply { isAccessible = true }.setLong(null, 0L)
                    page.onAction("selectPhoto", Pair(vm.findModuleItem(code) as ImageField, module))
                    settle(500)
                    pickPhoto()
                }
                is ChannelSelectModule -> {}
            }
            settle(100)
        }
    }

    private fun place() = PlaceInfo().apply {
        location = arrayOf(116.45, 39.92); title = "三里屯"; address = "三里屯路"; province = "北京市"; city = "北京市"
        district = "朝阳区"; adcode = "110105"; citycode = "010"; country = "中国"; countryCode = "CN"; pcode = "110000"
        postcode = "100027"; uid = "poi1"
    }

    /** The picker hands back one photo through its own result listener. */
    private fun pickPhoto() {
        val photo = File(RuntimeEnvironment.getApplication().cacheDir, "bike.jpg")
        photo.outputStream().use { Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, it) }
        val media = LocalMedia.generateLocalMedia(photo.absolutePath, "image/jpeg")
        media.compressPath = photo.absolutePath
        SelectorProviders.getInstance().selectorConfig.onResultCallListener.onResult(arrayListOf(media))
        settle(500)
    }

    @Test
    fun createFromTemplateAndPublish() {
        val type = startedAndLoggedIn()
        val main = openEditor(type)
        val page = main.childFragmentManager.fragments.filterIsInstance<PublishEditFragment2>().first()
        fill(main, page)
        publish(main, page)

        val mine = mine()
        assertEquals(1, mine.data.size)
        assertEquals("二手自行车九成新", mine.data.first().title)
        assertEquals("published for the chosen days: online", 0, mine.data.first().status)
    }

    @Test
    fun draftSavedOnCloseAndRestored() {
        val type = startedAndLoggedIn()
        val first = openEditor(type)
        val page = first.childFragmentManager.fragments.filterIsInstance<PublishEditFragment2>().first()
        val text = page.getEditViewModel().getModules().first { it is TextModule }.moduleCode
        page.onAction("editResult", Triple(text, "草稿里的字", 0))
        page.onBackPressed()
        settle(300)
        val dialog = first.childFragmentManager.findFragmentByTag("exitDialog") as SaveDraftDialog
        dialog.onAction(page.getString(R.string.button_save), null)
        for (i in 0 until 30) if (!first.requireActivity().isFinishing) settle(200)

        val again = openEditor(type)
        settle(1500)
        val restored = again.childFragmentManager.fragments.filterIsInstance<PublishEditFragment2>().first()
        assertEquals(listOf("草稿里的字"), restored.getEditViewModel().getModuleItems(text))
    }

    @Test
    fun requiredModuleBlocksThenAuditFailureShown() {
        val main = openEditor(startedAndLoggedIn())
        val page = main.childFragmentManager.fragments.filterIsInstance<PublishEditFragment2>().first()
        // nothing filled: the required modules are marked and nothing is sent
        page.requireView().findViewById<android.view.View>(R.id.button_ok).performClick()
        settle(500)
        assertTrue(page.getEditViewModel().getModules().any { it.counts.contains(2) })
        assertEquals(null, page.getEditViewModel().getCreateRequest())

        // a blocked word fails the audit: the audit-failure page
        fill(main, page, "出售枪支")
        page.requireView().findViewById<android.view.View>(R.id.button_ok).performClick()
        for (i in 0 until 50) if (main.childFragmentManager.fragments.none { it is PublishAuditFailureFragment && it.isResumed }) settle(200)
        assertTrue(main.childFragmentManager.fragments.any { it is PublishAuditFailureFragment && it.isResumed })
    }

    /** Publishes as the editor's button and its days dialog do, up to the success page. */
    private fun publish(main: PublishEditMainFragment, page: PublishEditFragment2) {
        page.requireView().findViewById<android.view.View>(R.id.button_ok).performClick()
        for (i in 0 until 50) if (main.childFragmentManager.findFragmentByTag("publishDaysDialog") == null) settle(200)
        assertTrue(main.childFragmentManager.findFragmentByTag("publishDaysDialog") != null)
        // the days dialog answers through the page's callback
        page.onAction("publishDays", 30)
        for (i in 0 until 50) if (main.childFragmentManager.fragments.none { it is PublishSuccessFragment && it.isResumed }) settle(200)
        settle(500)
        assertTrue("success page shown", main.childFragmentManager.fragments.any { it is PublishSuccessFragment && it.isResumed })
    }

    /** The user's online posts, as the my-posts list asks them. */
    private fun mine() = runBlocking {
        RemoteApi.queryPostPage(PostQueryDTO().apply { status = 0; userId = UserManager.currentUser!!.id }, 1, 25)
    }

    /** J31, type 7 (view type community_2): a post published through the editor shows its text in its detail. */
    @Test
    fun type7PostShowsItsTextInItsDetail() {
        startedAndLoggedIn()
        val main = openEditor(7)
        val page = main.childFragmentManager.fragments.filterIsInstance<PublishEditFragment2>().first()
        fill(main, page, "面包店周末上新")
        publish(main, page)

        val intent = Intent("PostDetailActivity").putExtra("postInfo", GsonUtils.toJson(mine().data.first()))
        val detail = Robolectric.buildActivity(PostDetailActivity::class.java, intent).setup().get()
        settle(1500)
        val text = detail.findViewById<TextView>(R.id.invite_desc)
        text.requestRectangleOnScreen(Rect(0, 0, text.width, text.height), true)
        settle(300)
        assertTrue("text on screen", text.isShown && text.getGlobalVisibleRect(Rect()))
        assertEquals("面包店周末上新", text.text.toString())
    }
}
