/*
 * Turns an email address into a reset-code request. setEmail feeds emailInput, and switchMap maps
 * each new value to the LiveData returned by PostRepository.sendEmailCode, exposed as emailResult.
 */
package com.dratato.pd.app.post.ui.login.fragment

import android.app.Application
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Transformations
import com.dratato.pd.app.post.logic.network.repository.PostRepository
import com.dratato.pd.app.post.ui.common.fragment.BaseViewModel

class ForgetPasswordViewModel(application: Application) : BaseViewModel(application) {

    /**
     * No request is made until the first address is set.
     */
    private val emailInput = MutableLiveData<String>()

    /**
     * Set an email
     */
    fun setEmail(email: String) {
        // LiveData.setValue must be called on the main thread.
        emailInput.value = email
    }

    /**
     * Result of the request for the current email
     */
    val emailResult: LiveData<Result<Unit>> = Transformations.switchMap(emailInput) {
        // When a newer address arrives, the previous request's LiveData is dropped, so only the
        // latest address's outcome is delivered.
        requestPasswordReset(it)
    }

    private fun requestPasswordReset(email: String): LiveData<Result<Unit>> {
        return PostRepository.sendEmailCode(email)
    }
}
