/*
 * Turns follow and unfollow requests into LiveData results. Setting an id on addFocusLiveData or
 * deleteFocusLiveData makes switchMap call the matching PostRepository request and expose its
 * LiveData as addFocusData or deleteFocusData. Requests run only while those outputs are observed.
 */
package com.dratato.pd.app.post.ui.detail.fragment.community

import android.app.Application
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Transformations
import com.dratato.pd.app.post.logic.network.repository.PostRepository
import com.dratato.pd.app.post.ui.detail.fragment.common.PostDetailViewModel

class CommunityFocusViewModel constructor(application: Application):
    PostDetailViewModel(application) {

    val addFocusLiveData = MutableLiveData<Long?>()
    val addFocusData = Transformations.switchMap(addFocusLiveData) {
        requestAddFocus(it)
    }

    val deleteFocusLiveData = MutableLiveData<Long?>()
    val deleteFocusData = Transformations.switchMap(deleteFocusLiveData) {
        requestDeleteFocus(it)
    }



    /**
     * A null id throws here, since the repository call takes a non-null Long.
     */
    private fun requestAddFocus(id: Long?) = PostRepository.followUser(id!!)

    private fun requestDeleteFocus(id: Long?) = PostRepository.unfollowUser(id!!)

    /**
     * Each assignment triggers switchMap to run the request again. setting value must happen on
     * the main thread.
     */
    fun addFocus(id: Long?) {
        addFocusLiveData.value = id
    }

    fun deleteFocus(id: Long?) {
        deleteFocusLiveData.value = id
    }
}
