/*
 * Holds the profile user and the post query for that user's post list. pagingData maps each value
 * of paramsLiveData to a new repository paging stream of 25-item pages. flatMapLatest cancels the
 * previous stream whenever new parameters arrive. cachedIn keeps the loaded pages in
 * viewModelScope across collectors, and nothing loads until setParams or loadRecommendPosts posts
 * a first value.
 */
package com.dratato.pd.app.post.ui.person.fragment.home.post

import android.app.Application
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.asFlow
import androidx.lifecycle.viewModelScope
import androidx.paging.PagingData
import androidx.paging.cachedIn
import app.common.ChannelType
import app.model2.PostQueryDTO
import app.post.cache.ChannelCache
import com.dratato.pd.app.post.logic.network.repository.PostRepository
import com.dratato.pd.app.post.ui.common.fragment.StatusViewModel
import app.vo.PostInfo
import app.vo.UserVO
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flatMapLatest

class PersonPostViewModel(app: Application) : StatusViewModel(app) {
    /**
     * Kept private and reached through userInfo; LiveData.setValue must be called on the main
     * thread.
     */
    private val userInfoLiveData = MutableLiveData<UserVO>()
    val paramsLiveData = MutableLiveData<PostQueryDTO?>()
    var userInfo: UserVO?
        get() = userInfoLiveData.value
        set(value) {
            userInfoLiveData.value = value
        }
    /**
     * Signed scroll total maintained by the fragment; it starts at 0 and is not reset when new
     * parameters arrive.
     */
    var position = 0



    private val PAGE_SIZE = 25
    /**
     * asFlow emits only after a value is set, so collecting before the first setParams produces no
     * pages.
     */
    val pagingData: Flow<PagingData<PostInfo>> = paramsLiveData.asFlow().flatMapLatest {
        PostRepository.pagePostsByFilter(it!!, PAGE_SIZE)
    }.cachedIn(viewModelScope)

    fun setParams(f: PostQueryDTO?) {
        paramsLiveData.value = f
    }


    /**
     * userInfo must be set first, because its id is read with !!. The post types are collected
     * from the six channel kinds and reduced to their codes, and the query asks for the recommend
     * sort for that user.
     */
    fun loadRecommendPosts() {
        val userId = userInfo!!.id
        val kindTypes = ChannelCache.getPostTypesByKindCodes(
            ChannelType.SELL.code,
            ChannelType.HOUSE.code,
            ChannelType.CAR.code,
            ChannelType.SERVICE.code,
            ChannelType.COURSE.code,
            ChannelType.BUSINESS.code,
        ).map {
            it.code
        }
        setParams(
            PostQueryDTO(
                types = kindTypes,
                sortCode = "recommend",
                userId = userId
            )
        )
    }
}
