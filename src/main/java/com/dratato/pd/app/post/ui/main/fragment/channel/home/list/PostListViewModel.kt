/*
 * Turns each submitted query into a paged stream of posts: submitRequest stores the query in a
 * LiveData, which is read as a flow, and each query is mapped to a repository paging stream. Pages
 * are cached in viewModelScope, and stream errors are logged rather than rethrown.
 */
package com.dratato.pd.app.post.ui.main.fragment.channel.home.list

import android.app.Application
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.asFlow
import androidx.lifecycle.viewModelScope
import androidx.paging.cachedIn
import com.blankj.utilcode.util.LogUtils
import com.dratato.pd.app.post.logic.network.repository.PostRepository
import com.dratato.pd.app.post.ui.common.fragment.PostTemplateViewModel
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.transformLatest
import app.model2.PostQueryDTO

class PostListViewModel(application: Application) : PostTemplateViewModel(application) {
    private val pageSize = 20
    private val requests = MutableLiveData<PostQueryDTO>()
    /**
     * transformLatest cancels the previous query's stream when a new query arrives, so only the
     * newest query's pages reach collectors. hasNextPage is read only when a query's stream
     * starts, so it must be set before submitRequest.
     */
    val pagingData = requests.asFlow()
        .transformLatest {
            emitAll(
                PostRepository.observePagedPosts(
                    it,
                    pageSize,
                    postType.code,
                    false,
                    true,
                    hasNextPage
                )
            )
        }.cachedIn(viewModelScope).catch { LogUtils.e(it.message) }
    var hasNextPage = false

    /**
     * LiveData's setValue must run on the main thread, and every call starts a new paging stream,
     * even for the same query.
     */
    fun submitRequest(r: PostQueryDTO?) {
        requests.value = r
    }
}
