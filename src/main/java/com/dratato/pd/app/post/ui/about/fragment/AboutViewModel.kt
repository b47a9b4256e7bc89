/*
 * Supplies the about-screen menu and runs guest login. getMenuItems filters a fixed menu by login
 * state. triggerLoginGuest pushes a username and password pair into loginGuestTrigger, and
 * switchMap turns each new pair into a PostRepository guest-login request exposed as
 * loginGuestResult. saveGuestAuth writes the tokens from an AuthVO into the login info stored
 * through UserManager.
 */
package com.dratato.pd.app.post.ui.about.fragment

import android.app.Application
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Transformations
import com.dratato.pd.app.R
import com.dratato.pd.app.post.logic.network.repository.PostRepository
import com.dratato.pd.app.post.ui.common.fragment.BaseViewModel
import app.common.GrantType
import app.vo.AuthVO
import user.UserManager
import app.about.AboutMenuItem
import app.about.NumberModule
import app.common.util.Pair

class AboutViewModel(application: Application) : BaseViewModel(application) {

    /**
     * Items whose third argument is true appear only for logged-in users, and the first four are
     * always listed.
     */
    private val menuItems: List<AboutMenuItem> = listOf(
        AboutMenuItem(R.string.about_app, NumberModule.ABOUT_APP),
        AboutMenuItem(R.string.about_serve, NumberModule.ABOUT_SERVE),
        AboutMenuItem(R.string.about_secret, NumberModule.ABOUT_SECRET),
        AboutMenuItem(R.string.about_share, NumberModule.ABOUT_SHARE),
        AboutMenuItem(R.string.about_account_security, NumberModule.ACCOUNT_SECURITY, true),
        AboutMenuItem(R.string.login_out, NumberModule.LOGIN_OUT, true)
    )

    val loginGuestTrigger = MutableLiveData<Pair<String, String>>()

    /**
     * A login-only item is kept only when UserManager reports a login and the caller's isLogin is
     * also true. For example, with UserManager logged in but isLogin false, the result is the
     * first four entries.
     */
    fun getMenuItems(isLogin: Boolean): List<AboutMenuItem> {
        val data = UserManager.isLogin()
        val items = mutableListOf<AboutMenuItem>()
        for (item in menuItems) {
            if (!item.isLogin) {
                items.add(item)
            } else {
                if (data && isLogin) {
                    items.add(item)
                }
            }
        }
        return items
    }

    var guestLoginPending: Boolean = false

    fun saveGuestAuth(auth: AuthVO) {
        val info = UserManager.getLoginInfo()
        info.grantType = GrantType.GUEST
        info.password = "123456"
        info.accessToken = auth.accessToken
        info.refreshToken = auth.refreshToken
        // expiresTime is treated as seconds and turned into an absolute time in milliseconds, so
        // an expiresTime of 3600 gives now plus 3,600,000.
        info.expiresTime = System.currentTimeMillis() + auth.expiresTime * 1000
        UserManager.saveLoginInfo(info)
    }

    fun triggerLoginGuest(pair: Pair<String, String>?) {
        // LiveData.setValue must be called on the main thread.
        loginGuestTrigger.value = pair
    }

    /**
     * switchMap drops the previous request's LiveData when a new pair arrives, so only the latest
     * trigger's result is observed. No request is made until loginGuestResult has an active
     * observer.
     */
    val loginGuestResult = Transformations.switchMap(loginGuestTrigger) { pair ->
        loginGuestRequest(pair)
    }

    companion object {

        private fun loginGuestRequest(pair: Pair<String, String>) =
            pair.let { (username, password) ->
                PostRepository.loginWithPassword(GrantType.GUEST.code, username, password)
            }
    }
}
