/*
 * Holds the email sign-in request and its outcome. setLoginParams pushes a username/password pair
 * into loginParams, and loginResult follows it through switchMap, so each new pair starts a new
 * PostRepository.loginWithPassword call and observers only see the latest call's result. The class
 * also reads and writes the stored login record in UserManager.
 */
package com.dratato.pd.app.post.ui.login.fragment

import android.app.Application
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Transformations
import com.dratato.pd.app.post.logic.network.repository.PostRepository
import com.dratato.pd.app.post.ui.common.fragment.BaseViewModel
import app.common.GrantType
import user.UserManager
import app.vo.AuthVO as AuthToken

class EmailLoginViewModel(application: Application) : BaseViewModel(application) {

    private val loginParams = MutableLiveData<Pair<String, String>>()

    /**
     * switchMap only runs while loginResult has an active observer, and the pair is destructured
     * into username and password.
     */
    private val loginResult: LiveData<Result<AuthToken>> = Transformations.switchMap(loginParams) { (username, password) ->
        PostRepository.loginWithPassword(GrantType.EMAIL.code, username, password)
    }

    fun getSavedUsername(): String {
        return UserManager.getLoginInfo().emailUsername
    }

    fun getLoginResult(): LiveData<Result<AuthToken>> {
        return loginResult
    }

    fun saveLoginInfo(auth: AuthToken, loginUser: String, loginPassword: String) {
        UserManager.getLoginInfo().also { loginInfo ->
            loginInfo.grantType = GrantType.EMAIL
            loginInfo.lastGrantType = GrantType.EMAIL
            loginInfo.emailUsername = loginUser
            loginInfo.password = loginPassword
            loginInfo.userId = auth.userId.toLong()
            loginInfo.accessToken = auth.accessToken
            loginInfo.refreshToken = auth.refreshToken
            // expiresTime is multiplied by 1000 and added to the current epoch milliseconds; for
            // example, 3600 gives now plus 3,600,000 ms.
            loginInfo.expiresTime = System.currentTimeMillis() + auth.expiresTime * 1000
            // The record is edited in place and then written back through setLoginInfo.
            UserManager.setLoginInfo(loginInfo)
        }
    }

    fun setLoginParams(params: Pair<String, String>) {
        loginParams.value = params
    }
}
