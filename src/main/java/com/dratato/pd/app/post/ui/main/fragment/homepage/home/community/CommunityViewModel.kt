/*
 * Holds the community list's query and paging stream, plus UI state that outlives the fragment
 * view, such as the scroll offset and the user parked during login.
 */
package com.dratato.pd.app.post.ui.main.fragment.homepage.home.community

import android.app.Application
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.asFlow
import androidx.lifecycle.viewModelScope
import androidx.paging.cachedIn
import com.blankj.utilcode.util.LogUtils
import com.dratato.pd.app.post.logic.network.repository.PostRepository
import com.dratato.pd.app.post.ui.common.fragment.StatusViewModel
import app.model2.PostQueryDTO
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.transformLatest
import app.vo.UserVO

class CommunityViewModel(application: Application) : StatusViewModel(application) {

    //滚动位置
    var scrollY:Int=0
    var user: UserVO? = null
    private val pageSize = 25

    private val queryLiveData = MutableLiveData<PostQueryDTO>()

    /**
     * transformLatest cancels the previous query's paging when a new query arrives, at 25 items
     * per page. cachedIn shares the loaded pages within viewModelScope.
     */
    val pagingData = queryLiveData.asFlow().transformLatest { query ->
        emitAll(PostRepository.observePagedPosts(query, pageSize, 5))
    }.cachedIn(viewModelScope).catch {
        LogUtils.e(it.message)
    }

    var query: PostQueryDTO?
        get() = queryLiveData.value
        set(value) {
            // LiveData.setValue must run on the main thread.
            queryLiveData.value = value
        }
}
