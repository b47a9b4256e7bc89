/*
 * Turns credential pairs from the login fragments into repository requests and stores a successful
 * login in UserManager. Each setter writes a MutableLiveData that switchMap maps to a fresh
 * repository LiveData. The exposed createResult and loginResult therefore follow only the latest
 * request. The mapping runs only while a result has an observer, and callers must pass non-null
 * pairs because the transforms assert non-null.
 */
package com.dratato.pd.app.post.ui.login.fragment

import android.app.Application
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Transformations
import app.vo.AuthVO as AuthToken
import com.dratato.pd.app.post.logic.network.repository.PostRepository
import com.dratato.pd.app.post.ui.common.fragment.BaseViewModel
import app.common.GrantType
import app.model2.UserDTO
import user.UserManager

class LoginViewModel(application: Application) : BaseViewModel(application) {
    /**
     * Holds (username, password) for the account to create.
     */
    private val createInfoLiveData = MutableLiveData<Pair<String, String>?>()
    private val createResultLiveData: LiveData<Result<Unit>> = Transformations
        .switchMap(createInfoLiveData) { createInfo: Pair<String, String>? ->
            registerUser(createInfo!!)
        }

    /**
     * Holds (username, password) for the email login.
     */
    private val loginInfoLiveData = MutableLiveData<Pair<String, String>?>()
    private val loginResultLiveData: LiveData<Result<AuthToken>> = Transformations
        .switchMap(loginInfoLiveData) { loginInfo: Pair<String, String>? ->
            loginEmail(loginInfo!!)
        }

    val createResult: LiveData<Result<Unit>>
        get() = createResultLiveData

    val loginResult: LiveData<Result<AuthToken>>
        get() = loginResultLiveData

    private fun registerUser(createInfo: Pair<String, String>): LiveData<Result<Unit>> {
        val (username, password) = createInfo
        val userCreate = UserDTO(
            password = password,
            userType = "03",
            username = username
        )
        return PostRepository.createEmailUser(userCreate)
    }

    private fun loginEmail(loginInfo: Pair<String, String>): LiveData<Result<AuthToken>> {
        val (username, password) = loginInfo
        // Sends the EMAIL grant type's code with the credentials.
        return PostRepository.loginWithPassword(GrantType.EMAIL.code, username, password)
    }

    fun setCreateInfo(usernameCheckInfo: Pair<String, String>?) {
        createInfoLiveData.setValue(usernameCheckInfo)
    }

    fun setLoginInfo(loginInfo: Pair<String, String>?) {
        loginInfoLiveData.setValue(loginInfo)
    }

    /**
     * Changes the shared UserManager.loginInfo in place before saving it. expiresTime is treated
     * as seconds and turned into an absolute millisecond time; for example, 3600 becomes now plus
     * 3,600,000 ms.
     */
    fun saveLoginAuth(auth: AuthToken, loginUser: String, loginPassword: String) {
        val userManager = UserManager
        val info = userManager.loginInfo
        info.grantType = GrantType.EMAIL
        info.emailUsername = loginUser
        info.password = loginPassword
        info.userId = auth.userId.toLong()
        info.accessToken = auth.accessToken
        info.refreshToken = auth.refreshToken
        info.expiresTime = System.currentTimeMillis() + (auth.expiresTime * 1000)
        userManager.saveLoginInfo(info)
    }
}
