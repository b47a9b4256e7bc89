/*
 * Holds the collect list's paging stream and delete requests for the fragment. Each RefreshEvent
 * set on refreshEvent restarts the paged query and cancels the previous one. cachedIn keeps the
 * loaded pages in viewModelScope, so collectors reuse them across configuration changes.
 * requestDelete feeds deleteResult.
 */
package com.dratato.pd.app.post.ui.main.fragment.more.home.collect

import android.app.Application
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Transformations
import androidx.lifecycle.asFlow
import androidx.lifecycle.viewModelScope
import androidx.paging.cachedIn
import app.post.cache.ChannelCache
import com.dratato.pd.app.post.logic.network.repository.PostRepository
import com.dratato.pd.app.post.ui.common.fragment.StatusViewModel
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.transformLatest
import app.model.RefreshEvent

class CollectViewModel constructor(
    application: Application
) : StatusViewModel(application) {

    private val refreshEvent = MutableLiveData<RefreshEvent>()
    private val deleteRequest = MutableLiveData<Long>()
    /**
     * switchMap calls unfavoritePost once for each new id, and deleteResult follows only the latest
     * request.
     */
    val deleteResult = Transformations.switchMap(deleteRequest) { postId ->
        PostRepository.unfavoritePost(postId)
    }
    private val pageSize = 25

    /**
     * The codes are rebuilt on every read, so each refresh uses the current sorted post types
     * joined by commas.
     */
    private val channelCodes: String
        get() = ChannelCache.getSortedPostTypes().map { it.code }.joinToString(",")

    /**
     * refreshEvent starts without a value, so nothing is emitted until the first requestRefresh.
     */
    val pagingData = refreshEvent.asFlow().transformLatest {
        emitAll(PostRepository.pagePostCollects(pageSize, channelCodes))
    }.cachedIn(viewModelScope)

    fun requestDelete(id: Long?) {
        // LiveData's value setter must be called on the main thread.
        deleteRequest.value = id
    }

    fun requestRefresh(refreshEvent: RefreshEvent) {
        this.refreshEvent.value = refreshEvent
    }
}
