/*
 * Holds the loading flag as LiveData, which isLoading2 reads as false when null, and the last
 * error status; LiveData's value setter must run on the main thread.
 */
package com.dratato.pd.app.post.ui.common.fragment

import android.app.Application
import androidx.lifecycle.MutableLiveData
import app.common.NetErrorType as ErrorType

abstract class StatusViewModel(application: Application) : BaseViewModel(application) {

    var isLoading2: Boolean
        get() = loadingState.value ?: false
        set(value) {
            loadingState.value = value
        }

    var status: ErrorType = ErrorType.NULL


    val loadingState = MutableLiveData<Boolean>(false)
}
