/*
 * Turns UI calls into LiveData triggers and exposes the paged user list plus the like, unlike and
 * unfollow results as streams that the fragment observes. Triggers are set with setValue, so they
 * must be set on the main thread.
 */
package com.dratato.pd.app.post.ui.main.fragment.more.home.focus

import android.app.Application
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Transformations
import androidx.lifecycle.asFlow
import androidx.lifecycle.viewModelScope
import androidx.paging.cachedIn
import app.model.QueryUserFocusParams
import com.dratato.pd.app.post.logic.network.repository.PostRepository
import com.dratato.pd.app.post.ui.common.fragment.StatusViewModel
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.transformLatest

class FocusViewModel(application: Application) : StatusViewModel(application) {
    private val feedRequest = MutableLiveData<QueryUserFocusParams>()
    private val addLikeTrigger = MutableLiveData<Long>()
    private val deleteLikeTrigger = MutableLiveData<Long>()
    private val deleteFocusTrigger = MutableLiveData<Long>()

    fun addLike(userId: Long?) {
        addLikeTrigger.value = userId
    }

    fun deleteLike(userId: Long?) {
        deleteLikeTrigger.value = userId
    }

    fun deleteFocus(userId: Long?) {
        deleteFocusTrigger.value = userId
    }

    private val pageSize = 25
    /**
     * transformLatest cancels the previous repository paging flow whenever a new request arrives,
     * and cachedIn shares loaded pages with later collectors until viewModelScope ends.
     */
    val pagingData = feedRequest
        .asFlow()
        .transformLatest {
            emitAll(PostRepository.pageUserFocuses(pageSize, it.nickname))
        }.cachedIn(viewModelScope)

    /**
     * switchMap moves to a new repository LiveData for every id that is set and stops listening to
     * the previous one; the two results below work the same way.
     */
    val addLikeResult = Transformations.switchMap(addLikeTrigger) { userId ->
        PostRepository.likeUser(userId)
    }

    val deleteLikeResult = Transformations.switchMap(deleteLikeTrigger) { userId ->
        PostRepository.unlikeUser(userId)
    }

    val deleteFocusResult = Transformations.switchMap(deleteFocusTrigger) { userId ->
        PostRepository.unfollowUser(userId)
    }

    fun requestFeed(params: QueryUserFocusParams?) {
        feedRequest.value = params
    }
}
