/*
 * Turns filter settings into a paged post list, and runs delete and take-down requests.
 * prepareParams builds a PostQueryDTO from three things: the network status's editCode, the
 * post-type codes for the current channel kind, and the signed-in account id. setParams then
 * pushes it into paramsLive, which restarts pagingFlow. requestDelete and requestDownPost set
 * trigger values, and their repository calls come out through deletePostResult and downPostResult.
 * Call setNetworkStatus and setChannelKind before prepareParams, because prepareParams reads their
 * current values.
 */
package com.dratato.pd.app.post.ui.publish.fragment.home.list

import android.app.Application
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Transformations
import androidx.lifecycle.asFlow
import androidx.lifecycle.viewModelScope
import androidx.paging.cachedIn
import com.blankj.utilcode.util.LogUtils
import app.common.PostStatus
import user.UserManager
import app.model2.PostQueryDTO
import app.post.cache.ChannelCache
import com.dratato.pd.app.post.logic.dao.model.ChannelKindDO
import com.dratato.pd.app.post.logic.network.repository.PostRepository
import com.dratato.pd.app.post.ui.common.fragment.StatusViewModel
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.transformLatest

class PublishHomeListViewModel(application: Application) : StatusViewModel(application) {

    private val pageSize = 25

    private val downPostIdLive = MutableLiveData<Long>()
    private val deletePostLive=MutableLiveData<Pair<Long,Int>>()

    private val paramsLive = MutableLiveData<PostQueryDTO>()

    private val channelKindLive = MutableLiveData<ChannelKindDO?>()

    /**
     * Starts at ON_LINE, and setNetworkStatus only takes non-null values, so the !! in
     * networkStatus always finds a value.
     */
    private val networkStatusLive = MutableLiveData<PostStatus>(PostStatus.ON_LINE)

    // Queries again whenever the params change; errors are only logged
    val pagingFlow = paramsLive.asFlow().transformLatest {
        // transformLatest drops the previous query's stream when new params arrive, so only the
        // latest filter feeds the list.
        emitAll(PostRepository.pagePostsByParams(it, pageSize, true))
    }.cachedIn(viewModelScope).catch { LogUtils.e(it.message) }

    /**
     * Each new id replaces the previous downPost source.
     */
    val downPostResult = Transformations.switchMap(downPostIdLive) { downPost(it) }

    val deletePostResult=Transformations.switchMap(deletePostLive){deletePost(it)}

    /**
     * Passes the pair's first element as the first argument and the second element as the second.
     */
    private fun deletePost(params: Pair<Long, Int>)= PostRepository.deletePost(params.first,params.second)

    private fun downPost(id: Long) = PostRepository.downPost(id)

    fun setParams(params:PostQueryDTO?){
        paramsLive.value=params
    }

    val channelKind: ChannelKindDO?
        get() = channelKindLive.value

    private fun getPostTypeCodes()=ChannelCache.getSortedPostTypes().map { dto->dto.code }

    val networkStatus: PostStatus
        get() = networkStatusLive.value!!


    fun prepareParams(){

        val currentStatus=networkStatus.editCode
        // With a channel kind set, only that kind's post types are queried. With none, every post
        // type from ChannelCache's sorted list is used.
        val currentCodes=if(channelKind!=null) ChannelCache.getPostTypesByKindCodes(channelKind!!.code).map { dto->dto.code }
                         else{
                             getPostTypeCodes()
        }
        // userId is null when no account is signed in.
        val params=PostQueryDTO(currentStatus,currentCodes, userId = UserManager.getAccount()?.id)
        setParams(params)
    }



    fun setChannelKind(ckdo: ChannelKindDO?) {
        channelKindLive.value=ckdo
    }

    fun requestDelete(params:Pair<Long,Int>?){
        deletePostLive.value=params
    }

    fun requestDownPost(id:Long?){
        downPostIdLive.value=id
    }

    fun setNetworkStatus(value: PostStatus){
        networkStatusLive.value=value
    }
}
