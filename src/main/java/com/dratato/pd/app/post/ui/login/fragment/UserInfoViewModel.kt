/*
 * Holds two user ids, each mapped by switchMap to a repository request. Setting one id loads that
 * user's detail or location and drops the previous request's LiveData. Results flow only while the
 * matching LiveData has an observer.
 */
package com.dratato.pd.app.post.ui.login.fragment

import android.app.Application
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Transformations
import com.dratato.pd.app.post.logic.network.repository.PostRepository
import com.dratato.pd.app.post.ui.common.fragment.BaseViewModel

class UserInfoViewModel(application: Application) : BaseViewModel(application) {
    private val userIdLiveData = MutableLiveData<Long>()
    private val locationUserIdLiveData = MutableLiveData<Long>()

    val userDetailLiveData =
        Transformations.switchMap(userIdLiveData)
        { userId ->
            PostRepository.getUserDetail(
                userId
            )
        }

    val userLocationLiveData =
        Transformations.switchMap(locationUserIdLiveData)
        { userId ->
            PostRepository.getUserLocation(
                userId
            )
        }

    /**
     * Plain flags for callers; nothing in this class reads them.
     */
    var locationRequested: Boolean = false
    /**
     * Throws if read before a caller assigns it.
     */
    lateinit var fromTag: String
    var fromLogin: Boolean = false

    fun setUserId(userId: Long?) {
        userIdLiveData.value = userId
    }

    fun setLocationUserId(userId: Long?) {
        locationUserIdLiveData.value = userId
    }
}
