/*
 * Builds the paged post stream for one user's work list. loadPosts reads the stored user, gathers
 * the post type codes of the WORKER and WORK channel kinds, and pushes a recommend-sorted query
 * into queryLiveData. flatMapLatest then switches to a new repository pager of 25 items per page
 * and drops the previous one. cachedIn keeps the loaded pages within viewModelScope, and errors
 * are only logged.
 */
package com.dratato.pd.app.post.ui.person.fragment.home.work

import android.app.Application
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.asFlow
import androidx.lifecycle.viewModelScope
import androidx.paging.PagingData
import androidx.paging.cachedIn
import com.blankj.utilcode.util.LogUtils
import app.common.ChannelType
import app.model2.PostQueryDTO
import app.post.cache.ChannelCache
import com.dratato.pd.app.post.logic.network.repository.PostRepository
import com.dratato.pd.app.post.ui.common.fragment.StatusViewModel
import app.vo.PostInfo
import app.vo.UserVO
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flatMapLatest

class PersonWorkViewModel(application: Application) : StatusViewModel(application) {

    private val pageSize: Int = 25

    private val queryLiveData = MutableLiveData<PostQueryDTO>()
    private val pagingData = queryLiveData.asFlow()
        .flatMapLatest { params ->
            PostRepository.pagePostsByFilter(params, pageSize)
        }
        .cachedIn(viewModelScope)
        .catch { exception -> LogUtils.e(exception.message) }

    val pagingData2: Flow<PagingData<PostInfo>>
        get() {
            return pagingData
        }

    private var userInfoLiveData = MutableLiveData<UserVO>()

    val userInfo: UserVO?
        get() = userInfoLiveData.value

    fun setUserInfo(userInfo: UserVO) {
        userInfoLiveData.value = userInfo
    }

    fun loadPosts() {
        // Throws if setUserInfo has not been called first.
        val userInfo = this.userInfo!!
        val userId = userInfo.id
        // Type codes of both kinds go into a single query.
        val categories = ChannelCache.getPostTypesByKindCodes(ChannelType.WORKER.code, ChannelType.WORK.code).map({ it -> it.code })
        setQuery(PostQueryDTO(
            types = categories,
            sortCode = "recommend",
            userId = userId))
    }

    /**
     * Each set value is emitted again, even one equal to the last, so every call restarts paging
     * through flatMapLatest.
     */
    private fun setQuery(query: PostQueryDTO) {
        queryLiveData.value = query
    }
}
