/*
 * Builds the paged query for one user's community posts and exposes it as a Paging flow.
 * loadCommunityPosts turns the stored user into a PostQueryDTO of community post types sorted by
 * "recommend". Each new query restarts paging through transformLatest. cachedIn keeps the loaded
 * pages in viewModelScope, so they survive re-collection.
 */
package com.dratato.pd.app.post.ui.person.fragment.home.community

import android.app.Application
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.asFlow
import androidx.lifecycle.viewModelScope
import androidx.paging.cachedIn
import app.post.cache.ChannelCache
import com.blankj.utilcode.util.LogUtils
import com.dratato.pd.app.post.logic.network.repository.PostRepository
import com.dratato.pd.app.post.ui.common.fragment.StatusViewModel
import app.common.ChannelType
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.transformLatest
import app.model2.PostQueryDTO
import app.vo.UserVO

class CommunityViewModel(application: Application) : StatusViewModel(application) {

    private var userInfoLiveData = MutableLiveData<UserVO>()
    private val queryLiveData = MutableLiveData<PostQueryDTO>()

    private val pageSize = 25
    /**
     * transformLatest cancels the previous query's pages when a new query arrives. Pages hold 25
     * items, and 5 is passed through as the third argument. catch logs the error message and lets
     * the flow complete instead of rethrowing.
     */
    val pagingFlow = queryLiveData.asFlow()
        .transformLatest { params ->
            emitAll(PostRepository.observePagedPosts(params, pageSize, 5))
        }
        .cachedIn(viewModelScope)
        .catch { e -> LogUtils.e(e.message) }

    fun setQuery(postQueryDTO: PostQueryDTO?) {
        queryLiveData.value = postQueryDTO
    }

    fun setUserInfo(userInfo: UserVO?) {
        userInfoLiveData.value = userInfo
    }

    fun getUserInfo() = userInfoLiveData.value

    fun loadCommunityPosts() {
        // Throws if setUserInfo has not been called with a user first.
        val userInfo = getUserInfo()!!
        setQuery(
            PostQueryDTO(
                types = ChannelCache.getPostTypesByKindCodes(
                    ChannelType.COMMUNITY.code
                ).map { it.code },
                sortCode = "recommend",
                userId = userInfo.id
            )
        )
    }
}
