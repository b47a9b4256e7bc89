/*
 * Holds the login screen's state across view recreation: the option list, the pending step and the
 * agreement flag. The three options are built once at construction. A "last used" tip goes on the
 * WeChat or email entry, whichever matches the stored lastGrantType. A WeChat code set through
 * submitWechatCode is mapped by switchMap to PostRepository.registerWechat and exposed as
 * wechatLoginResult. storeAuthInfo writes the returned token into the login info and saves it.
 */
package com.dratato.pd.app.post.ui.login.fragment

import android.app.Application
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Transformations
import com.dratato.pd.app.R
import app.common.GrantType
import user.UserManager
import app.login.model.LoginMenuItem
import app.login.model.LoginOptionType
import com.dratato.pd.app.post.logic.network.repository.PostRepository
import com.dratato.pd.app.post.ui.common.fragment.BaseViewModel
import app.vo.AuthVO as AuthToken

class LoginHomeViewModel(application: Application) : BaseViewModel(application) {

    private val wechatCodeInput = MutableLiveData<String>()

    val loginOptions = mutableListOf<LoginMenuItem>()

    /**
     * Read once when the view model is created, so the tips reflect the grant type stored at that
     * moment.
     */
    private val session = UserManager.getLoginInfo()

    /**
     * At most one option carries the tip, because lastGrantType can equal only one of WECHAT and
     * EMAIL.
     */
    private val wechatTip: Int? = if (session.lastGrantType == GrantType.WECHAT) {
        R.string.login_last_tip
    } else {
        null
    }

    private val emailTip: Int? = if (session.lastGrantType == GrantType.EMAIL) {
        R.string.login_last_tip
    } else {
        null
    }


    /**
     * 0 means no pending step. Otherwise 1 is create, 2 is email and 3 is WeChat, matching the
     * fragment's handlers.
     */
    var selectedStep = 0
    var agreed = false

    init {
        loginOptions.apply {
            add(LoginMenuItem(
                R.drawable.wechat_logo, R.color.login_wechat_background, R.color.login_wechat_background, R.string.login_wechat, R.color.white, wechatTip, LoginOptionType.TYPE_WECHAT_LOGIN
            ))
            add(LoginMenuItem(
                R.drawable.email_logo, R.color.login_email_background, R.color.login_email_background, R.string.login_email, R.color.white, emailTip, LoginOptionType.TYPE_EMAIL_LOGIN
            ))
            // The create option has no icon and no tip, and its border and background colors
            // differ.
            add(LoginMenuItem(null, R.color.login_create_border, R.color.login_create_background, R.string.login_create_user, R.color.login_create_border, null, LoginOptionType.TYPE_CREATE))
        }
    }

    /**
     * Set wechat auth code
     */
    fun submitWechatCode(code: String) {
        // Must be called on the main thread; each new code starts a new login request.
        wechatCodeInput.value = code
    }

    /**
     * Result of the wechat login
     */
    val wechatLoginResult: LiveData<Result<AuthToken>> = Transformations.switchMap(wechatCodeInput) {
        // A newer code drops the previous request's LiveData, so only the latest outcome reaches
        // the fragment.
        requestWechatLogin(it)
    }

    private fun requestWechatLogin(code: String): LiveData<Result<AuthToken>> {
        return PostRepository.registerWechat(GrantType.WECHAT.code, "", code)
    }

    fun storeAuthInfo(auth: AuthToken) {
        // Fetches the login info again and updates it in place with WeChat as both the current and
        // last grant type.
        UserManager.getLoginInfo().apply {
            grantType = GrantType.WECHAT
            lastGrantType = GrantType.WECHAT
            wechatUsername = auth.username
            // The stored password is cleared, since this login is WeChat-based.
            password = ""
            userId = auth.userId.toLong()
            accessToken = auth.accessToken
            refreshToken = auth.refreshToken
            // auth.expiresTime is treated as seconds and turned into an absolute epoch time in
            // milliseconds. For example, 7200 gives now + 7,200,000 ms.
            expiresTime = System.currentTimeMillis() + auth.expiresTime * 1000
        }.run {
            UserManager.saveLoginInfo(this)
        }
    }
}
