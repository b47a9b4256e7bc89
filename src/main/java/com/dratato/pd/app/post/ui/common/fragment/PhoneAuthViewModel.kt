/*
 * Chains the login steps: setting accessToken or phoneNumber makes switchMap start a new
 * repository call and drop the previous one, and results only flow while something observes them.
 */
package com.dratato.pd.app.post.ui.common.fragment

import android.app.Application
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Transformations
import com.dratato.pd.app.post.logic.network.repository.PostRepository

abstract class PhoneAuthViewModel(application: Application) : BaseViewModel(application) {
    private val accessToken = MutableLiveData<String>()
    private val phoneNumber = MutableLiveData<String>()

    val phoneUpdateResult =
        Transformations.switchMap(phoneNumber) { PostRepository.updatePhone(it) }
    val mobileResult =
        Transformations.switchMap(accessToken) { PostRepository.loginWithToken(it) }

    /**
     * Null until setPhone has been called.
     */
    val phone: String?
        get() = phoneNumber.value

    fun setAccessToken(value: String?) {
        accessToken.value = value
    }

    fun setPhone(value: String?) {
        phoneNumber.value = value
    }
}
