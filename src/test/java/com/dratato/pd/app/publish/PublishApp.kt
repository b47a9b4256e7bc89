package com.dratato.pd.app.publish

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.view.View
import android.widget.EditText
import androidx.lifecycle.LiveData
import app.common.GrantType
import app.model2.UserDTO
import app.post.cache.ChannelCache
import com.dratato.pd.app.R
import com.dratato.pd.app.main.Screen
import com.dratato.pd.app.main.Screen.settle
import com.dratato.pd.app.post.logic.network.repository.PostRepository
import com.dratato.pd.app.post.ui.launch.activity.LaunchActivity
import com.dratato.pd.app.post.ui.login.fragment.EmailLoginViewModel
import com.dratato.pd.app.post.ui.main.activity.MainActivity
import com.dratato.pd.app.post.ui.publish.activity.PostPublishActivity
import com.luck.picture.lib.config.SelectorProviders
import com.luck.picture.lib.entity.LocalMedia
import org.greenrobot.eventbus.EventBus
import org.junit.Assert.assertNotNull
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import user.UserManager
import java.io.File
import java.util.UUID

/** The app as the publishing tests reach it: from the launcher, an e-mail account logged in, then by taps. */
object PublishApp {
    const val PLACES = "[{\"name\":\"三里屯太古里\",\"latitude\":39.933,\"longitude\":116.454,\"country\":\"中国\",\"countryCode\":\"CN\"," +
        "\"province\":\"北京市\",\"city\":\"北京市\",\"district\":\"朝阳区\",\"adCode\":\"110105\",\"cityCode\":\"010\"," +
        "\"business\":\"三里屯\",\"building\":\"三里屯太古里\",\"street\":\"三里屯路\",\"address\":\"三里屯路19号\",\"postcode\":\"100027\",\"provinceCode\":\"110000\"}]"

    fun <T> await(live: LiveData<Result<T>>): T {
        var result: Result<T>? = null
        live.observeForever { result = it }
        for (i in 0 until 200) if (result == null) settle(100)
        return result!!.getOrThrow()
    }

    /** E-mail registration and login through the repository, stored by the e-mail login screen's view-model. */
    fun login(email: String = "p" + UUID.randomUUID().toString().substring(0, 8) + "@example.com") {
        await(PostRepository.createEmailUser(UserDTO(null, null, null, null, "", "secret123", "03", email)))
        val auth = await(PostRepository.loginWithPassword(GrantType.EMAIL.code, email, "secret123"))
        EmailLoginViewModel(RuntimeEnvironment.getApplication()).saveLoginInfo(auth, email, "secret123")
        UserManager.saveUser(await(PostRepository.getUserDetail(auth.userId.toLong())))
    }

    /** From the start: the launcher (consent given) loads channels and templates and opens the main screen; an account logs in. */
    fun start(email: String? = null): MainActivity {
        // A new process has a new EventBus: screens that earlier tests left open stop receiving (and consuming) events.
        EventBus::class.java.getDeclaredField("defaultInstance").apply { isAccessible = true }.set(null, null)
        System.setProperty("amap.location", "39.933,116.454")
        System.setProperty("amap.places", PLACES)
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES,
            Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
        UserManager.setProtocolAgreed(true)
        Robolectric.buildActivity(LaunchActivity::class.java).setup()
        val main = next(MainActivity::class.java, 15000)
        Screen.until(10000) { ChannelCache.getPostType(1) != null }
        if (email == null) login() else login(email)
        return main
    }

    /** The PUBLISH tab: "my posts". */
    fun publishTab(main: MainActivity): PostPublishActivity {
        Screen.tap(main.binding.bottomBar.getTabAt(2)!!.view)
        return next(PostPublishActivity::class.java)
    }

    /** The activity of this type that the last taps started, built as Android starts it (others started, like the photo picker's, are passed over). */
    fun <T : Activity> next(type: Class<T>, millis: Long = 3000): T {
        val app = RuntimeEnvironment.getApplication()
        var intent: Intent? = null
        Screen.until(millis) {
            while (intent == null) {
                val started = shadowOf(app).nextStartedActivity ?: break
                val name = started.component?.className ?: app.packageManager.resolveActivity(started, 0)?.activityInfo?.name
                if (name == type.name) intent = started
            }
            intent != null
        }
        assertNotNull("started: ${type.simpleName}", intent)
        val controller = Robolectric.buildActivity(type, intent).setup()
        controllers[controller.get()] = controller
        settle(1500)
        return controller.get()
    }

    private val controllers = HashMap<Activity, ActivityController<out Activity>>()

    /** The system back button; a finishing activity is destroyed, as Android does, so its window leaves the screen. */
    fun back(activity: Activity) {
        activity.onBackPressed()
        settle(300)
        closeFinished(activity)
    }

    /** Covered by another activity: paused and stopped, as Android does. */
    fun hide(activity: Activity) {
        controllers[activity]!!.pause().stop()
        settle(300)
    }

    /** On top again once what covered it is gone. */
    fun show(activity: Activity) {
        controllers[activity]!!.restart().resume()
        settle(1500)
    }

    fun closeFinished(activity: Activity) {
        if (activity.isFinishing) controllers.remove(activity)?.pause()?.stop()?.destroy()
        settle(300)
    }

    /** Taps the field and types the text into it. */
    fun type(field: EditText, text: String) {
        Screen.tap(field)
        field.setText(text)
        settle(200)
    }

    /**
     * The photo picker's gallery lists the device's media store, which is empty here: the picker
     * hands back one photo through its own result listener.
     */
    fun pickPhoto(name: String = "photo.jpg") {
        // PictureSelector drops an open within 600 ms of its (static) last one; Robolectric's clock restarts per test.
        com.luck.picture.lib.utils.DoubleUtils::class.java.getDeclaredField("lastClickTime").apply { isAccessible = true }.setLong(null, 0L)
        settle(500)
        val photo = File(RuntimeEnvironment.getApplication().cacheDir, name)
        photo.outputStream().use { Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, it) }
        val media = LocalMedia.generateLocalMedia(photo.absolutePath, "image/jpeg")
        media.compressPath = photo.absolutePath
        SelectorProviders.getInstance().selectorConfig.onResultCallListener.onResult(arrayListOf(media))
        settle(1500)
    }

    /** "My posts": publish button, then the kind in its popup. */
    fun chooseKind(myPosts: PostPublishActivity, kind: String) {
        Screen.tap(myPosts.findViewById<View>(R.id.button_publish_cover))
        Screen.tap(kind)
    }

    /** The profile dialog by taps: avatar from the picker, location from the device, a nickname. */
    fun completeProfile(nickname: String = "小王") {
        val photo = Screen.find(RuntimeEnvironment.getApplication().getString(R.string.button_continue))!!.rootView
        Screen.tap(photo.findViewById<View>(R.id.user_photo))
        pickPhoto("avatar.jpg")
        Screen.until(10000) { !UserManager.currentUser?.avatar.isNullOrBlank() }
        Screen.tap(photo.findViewById<View>(R.id.address))
        Screen.until(10000) { !UserManager.currentUser?.location.isNullOrBlank() }
        type(photo.findViewById(R.id.username), nickname)
        Screen.tap(RuntimeEnvironment.getApplication().getString(R.string.button_continue))
        Screen.until(10000) { UserManager.currentUser?.complete == 1 }
        settle(1000)
    }
}
