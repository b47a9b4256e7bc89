package com.dratato.pd.app.publish

import com.dratato.pd.app.publish.PublishApp.findText
import com.dratato.pd.app.main.Screen.settle
import com.dratato.pd.app.publish.PublishApp.startedAndLoggedIn
import android.Manifest
import android.content.Intent
import android.graphics.Bitmap
import android.view.View
import app.post.cache.ChannelCache
import com.dratato.pd.app.R
import com.dratato.pd.app.post.ui.publish.activity.PostPublishActivity
import com.dratato.pd.app.post.ui.publish.fragment.home.PublishHomeMainFragment
import com.dratato.pd.app.post.ui.publish.fragment.home.dialog.PublishRegisterDialog
import com.dratato.pd.app.post.ui.publish.fragment.home.dialog.TradeDialog
import android.widget.EditText
import android.view.WindowManagerGlobal
import androidx.recyclerview.widget.RecyclerView
import org.junit.Assert.assertEquals
import com.luck.picture.lib.config.SelectorProviders
import com.luck.picture.lib.entity.LocalMedia
import org.junit.AfterClass
import org.junit.Assert.assertFalse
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
import java.io.File

/** J47 and J40: the trade-certificate gate and the profile-completion dialog; photos come through the picker's own result path. */
@RunWith(RobolectricTestRunner::class)
class PublishGatesTest {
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

    /** PictureSelector drops a second open within 600 ms of its (static) last one; Robolectric's clock restarts per test. */
    private fun allowPickerOpen() {
        com.luck.picture.lib.utils.DoubleUtils::class.java.getDeclaredField("lastClickTime").apply { isAccessible = true }.setLong(null, 0L)
    }

    private fun openMyPosts(): PublishHomeMainFragment {
        val activity = Robolectric.buildActivity(PostPublishActivity::class.java, Intent("PostPublishActivity")).setup().get()
        settle(2000)
        return activity.supportFragmentManager.primaryNavigationFragment!!.childFragmentManager.fragments.first() as PublishHomeMainFragment
    }

    /** The picker hands back one photo through its own result listener. */
    private fun pickPhoto() {
        val photo = File(RuntimeEnvironment.getApplication().cacheDir, "photo.jpg")
        photo.outputStream().use { Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, it) }
        val media = LocalMedia.generateLocalMedia(photo.absolutePath, "image/jpeg")
        media.compressPath = photo.absolutePath
        SelectorProviders.getInstance().selectorConfig.onResultCallListener.onResult(arrayListOf(media))
        settle(1500)
    }

    @Test
    fun tradePhotoUploadedAndSaved() {
        startedAndLoggedIn()
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES)
        val home = openMyPosts()
        // after the phone is bound, a user without a trade certificate gets the trade dialog
        home.onLoginFinished()
        settle(1000)
        val dialog = home.parentFragmentManager.findFragmentByTag("trade") as TradeDialog
        allowPickerOpen()
        dialog.requireView().findViewById<View>(R.id.image_view).performClick()
        settle(500)

        pickPhoto()

        dialog.requireView().findViewById<View>(R.id.button_ok).performClick()
        for (i in 0 until 50) if (UserManager.currentUser?.tradeUrl.isNullOrBlank()) settle(200)
        assertTrue(UserManager.currentUser!!.tradeUrl!!.startsWith("https://"))
        assertFalse(dialog.isAdded)
    }

    @Test
    fun profileCompletedWithAvatarLocationNickname() {
        startedAndLoggedIn()
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES)
        val app = shadowOf(RuntimeEnvironment.getApplication())
        app.grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
        System.setProperty("amap.location", "39.92,116.45")
        System.setProperty("amap.places", "[{\"name\":\"三里屯\",\"latitude\":39.92,\"longitude\":116.45,\"country\":\"中国\",\"province\":\"北京市\",\"city\":\"北京市\",\"district\":\"朝阳区\",\"adCode\":\"110105\",\"cityCode\":\"010\",\"address\":\"三里屯路\"}]")
        val home = openMyPosts()
        // publish -> kind popup -> first kind: an incomplete profile gets this dialog (J39)
        home.requireView().findViewById<View>(R.id.button_publish_cover).performClick()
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
        val dialog = home.parentFragmentManager.findFragmentByTag("register") as PublishRegisterDialog
        val view = dialog.requireView()

        allowPickerOpen()
        view.findViewById<View>(R.id.user_photo).performClick()
        settle(300)
        pickPhoto()
        for (i in 0 until 50) if (UserManager.currentUser?.avatar.isNullOrBlank()) settle(200)
        view.findViewById<View>(R.id.address).performClick()
        for (i in 0 until 50) if (UserManager.currentUser?.location.isNullOrBlank()) settle(200)
        view.findViewById<EditText>(R.id.username).setText("小王")
        while (app.nextStartedActivity != null) continue
        view.findViewById<View>(R.id.button_ok).performClick()
        for (i in 0 until 50) if (dialog.isAdded) settle(200)

        val user = UserManager.currentUser!!
        assertEquals("小王", user.nickname)
        assertEquals(1, user.complete)
        assertTrue(user.avatar!!.startsWith("https://"))
        assertEquals("PostPublishEditActivity", app.nextStartedActivity.action)
    }
}
