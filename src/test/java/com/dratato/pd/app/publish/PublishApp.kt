package com.dratato.pd.app.publish

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.lifecycle.LiveData
import app.common.GrantType
import app.model2.UserDTO
import app.post.cache.ChannelCache
import com.dratato.pd.app.main.Screen.settle
import com.dratato.pd.app.post.logic.network.repository.PostRepository
import com.dratato.pd.app.post.ui.launch.activity.LaunchActivity
import com.dratato.pd.app.post.ui.login.fragment.EmailLoginViewModel
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import user.UserManager
import java.util.UUID

/** The app as the publishing tests reach it: the launcher's data loaded, then an e-mail account logged in. */
object PublishApp {
    fun <T> await(live: LiveData<Result<T>>): T {
        var result: Result<T>? = null
        live.observeForever { result = it }
        for (i in 0 until 200) if (result == null) settle(100)
        return result!!.getOrThrow()
    }

    fun findText(view: View, text: String): TextView? {
        if (view is TextView && text.contentEquals(view.text)) return view
        if (view is ViewGroup) for (i in 0 until view.childCount) findText(view.getChildAt(i), text)?.let { return it }
        return null
    }

    /** The app's start loads the channel kinds, post types and templates the publishing screens read. */
    fun started() {
        if (ChannelCache.getPostType(1) == null) {
            UserManager.setProtocolAgreed(true)
            Robolectric.buildActivity(LaunchActivity::class.java).setup()
            for (i in 0 until 60) if (ChannelCache.getPostType(1) == null) settle(200)
        }
    }

    /** E-mail registration and login through the repository, stored by the e-mail login screen's view-model. */
    fun login(email: String = "p" + UUID.randomUUID().toString().substring(0, 8) + "@example.com") {
        await(PostRepository.blockUser(UserDTO(null, null, null, null, "", "secret123", "03", email)))
        val auth = await(PostRepository.loginWithPassword(GrantType.EMAIL.code, email, "secret123"))
        EmailLoginViewModel(RuntimeEnvironment.getApplication()).saveLoginInfo(auth, email, "secret123")
        UserManager.saveUser(await(PostRepository.getPostSummary(auth.userId.toLong())))
    }

    fun startedAndLoggedIn() {
        started()
        login()
    }
}
