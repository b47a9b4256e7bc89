/*
 * Starts a backend on a free port once for the class and points the app's base URL at it. The test
 * registers itself on the default EventBus and opens PhotoSelectorActivity with a limit of 3, then
 * checks that the picker's shared config took that limit. It then writes a small JPEG to the cache
 * and passes it straight to the config's result listener, the way the picker reports a confirmed
 * choice. The assertions expect the posted event to carry exactly that path, and expect the
 * activity to finish.
 */
package com.dratato.pd.app.pickmap

import android.Manifest
import android.content.Intent
import android.graphics.Bitmap
import com.dratato.pd.app.main.Screen.settle
import com.dratato.pd.app.post.ui.photo.activity.PhotoSelectorActivity
import com.luck.picture.lib.config.SelectorProviders
import com.luck.picture.lib.entity.LocalMedia
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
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
import post.event.PhotoSelectedEvent
import stubs.backend.Backend
import java.io.File

/** The photo picker screen hands the picked photos out as PhotoSelectedEvent and closes. */
@RunWith(RobolectricTestRunner::class)
class PhotoSelectorTest {
    companion object {
        lateinit var backend: Backend

        @JvmStatic
        @BeforeClass
        fun startBackend() {
            // Port 0 lets the backend take any free port; url() reads back the port it got.
            backend = Backend.start(0)
            System.setProperty("app.baseUrl", backend.url())
        }

        @JvmStatic
        @AfterClass
        fun stopBackend() = backend.stop()
    }


    /**
     * Stays null until onPicked receives an event, so picked!! fails at once if no event was
     * posted.
     */
    var picked: List<LocalMedia?>? = null

    @Subscribe
    fun onPicked(event: PhotoSelectedEvent) {
        picked = event.result
    }

    @Test
    fun pickedPhotoPostedAndScreenClosed() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES)
        EventBus.getDefault().register(this)
        // PictureSelector drops an open within 600 ms of its (static) last one; Robolectric's clock starts near 0.
        com.luck.picture.lib.utils.DoubleUtils::class.java.getDeclaredField("lastClickTime").apply { isAccessible = true }.setLong(null, -1_000_000L)
        val intent = Intent(RuntimeEnvironment.getApplication(), PhotoSelectorActivity::class.java)
            .putExtra("maxSelectNum", 3).putExtra("isAvatar", false)
        val activity = Robolectric.buildActivity(PhotoSelectorActivity::class.java, intent).setup().get()
        settle(1000)
        // The singleton holds the config the activity built from its extras; a limit of 3 shows
        // maxSelectNum was passed through.
        val config = SelectorProviders.getInstance().selectorConfig
        assertEquals(3, config.maxSelectNum)

        val photo = File(RuntimeEnvironment.getApplication().cacheDir, "pick.jpg")
        photo.outputStream().use { Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, it) }
        // Called directly because the gallery has no media to tap.
        config.onResultCallListener.onResult(arrayListOf(LocalMedia.generateLocalMedia(photo.absolutePath, "image/jpeg")))
        settle(300)

        assertEquals(photo.absolutePath, picked!!.single()!!.path)
        assertTrue(activity.isFinishing)
        // Unregistered so events from later tests do not reach this instance.
        EventBus.getDefault().unregister(this)
    }
}
