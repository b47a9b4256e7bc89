package com.dratato.pd.app.post.logic.network.repository

import androidx.lifecycle.LiveData
import androidx.lifecycle.liveData
import androidx.paging.Pager
import androidx.paging.PagingConfig
import androidx.paging.PagingData
import app.model2.GetSmsAuthTokensDTO
import app.model2.LocationInfo
import app.model2.PostInformDTO
import app.model2.PostInfoDTO
import app.model2.PostQueryDTO
import app.model2.UserDTO
import app.model2.UserProfile
import app.model2.UserTrade
import app.network.RemoteApi
import app.vo.PostInfo
import com.dratato.pd.app.post.logic.network.datasource.LastPageStatusPagingSource
import com.dratato.pd.app.post.logic.network.datasource.QueryPagingSource
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import java.io.File
import kotlin.coroutines.CoroutineContext

/**
 * Central repository wrapping all remote data access.
 * All network calls are done via RemoteApi and results are exposed as LiveData.
 */
object PostRepository {

    fun sendEmailCode(
        email: String
    ) =
        launchLiveData {
            RemoteApi.sendEmailCode(email)
        }

    fun loginWithCode(
        grantType: String,
        username: String,
        code: String
    ) =
        launchLiveData {
            RemoteApi.login(grantType, username, code)
        }

    /** 验证等 */
    fun loginWithToken(
        accessToken: String
    ) = launchLiveData {
        RemoteApi.userQuery(accessToken)
    }

    fun uploadReport(
        params: GetSmsAuthTokensDTO
    ) = launchLiveData {
        RemoteApi.getSmsAuthTokens(params)
    }

    fun verifySmsCode(
        smsCode: String,
        phoneNumber: String,
        smsToken: String
    ) = launchLiveData {
        RemoteApi.verifySmsCode(smsCode, phoneNumber, smsToken)
    }

    fun getCategoryPosts(
        smsType: Int
    ) = launchLiveData {
        RemoteApi.getCategoryPosts(smsType)
    }

    fun submitInform(
        inform: PostInformDTO
    ) = launchLiveData {
        RemoteApi.addSmsAuthRecord(inform)
    }

    fun loginWithPassword(
        grantType: String,
        username: String,
        password: String
    ) = launchLiveData {
        RemoteApi.symbolInfo(grantType, username, password)
    }

    fun ratePost(
        postOrderId: Long,
        messageType: Int
    ) = launchLiveData {
        RemoteApi.fetchRemoteOrderKline(postOrderId, messageType)
    }

    fun getPostsByStatus(
        postStatus: Int
    ) = launchLiveData {
        RemoteApi.postDetail(postStatus)
    }


    /** 创建 */
    fun createTrade(
        tradeDTO: UserTrade
    ) = launchLiveData {
        RemoteApi.createTrade(tradeDTO)
    }

    fun uploadImage(
        file: File
    ) = launchLiveData {
        RemoteApi.uploadImage(file)
    }

    fun  uploadVideo  (
        file: File
    ) = launchLiveData {
        RemoteApi.uploadVideo  (file)
    }

    fun sendPhoneCode(
        phone: String
    ) = launchLiveData {
        RemoteApi.sendPhoneCode(phone)
    }

    fun  updateUser (
        userId: Long,
        user: UserDTO
    ) = launchLiveData {
        RemoteApi.updateUser (userId, user)
    }

    fun  updateLocation(
        postId: Long,
        location: LocationInfo
    ) = launchLiveData {
        RemoteApi.updateLocation(postId, location)
    }

    fun  updateProfile(
        postId: Long,
        profile: UserProfile
    ) =
        launchLiveData {
            RemoteApi.updateProfile(postId, profile)
        }

    fun  updatePost(
        postId: Long,
        postInfo: PostInfoDTO
    ) = launchLiveData {
        RemoteApi.updatePost(postId, postInfo)
    }

    /** 收藏 */
    fun favoritePost(
        postId: Long
    ) = launchLiveData {
        RemoteApi.favoritePost(postId)
    }

    fun unfavoritePost(
        postId: Long
    ) = launchLiveData {
        RemoteApi.unfavoritePost(postId)
    }

    fun likePost(
        postId: Long
    ) = launchLiveData {
        RemoteApi.likePost(postId)
    }

    fun unlikePost(
        postId: Long
    ) =
        launchLiveData {
            RemoteApi.unlikePost(postId)
        }

    fun followUser(
        userId: Long
    ) =
        launchLiveData {
            RemoteApi.followUser(userId)
        }

    fun unfollowUser(
        userId: Long
    ) =
        launchLiveData {
            RemoteApi.unfollowUser(userId)
        }

    fun blockUser(
        user: UserDTO
    ) = launchLiveData {
        RemoteApi.blockUser(user)
    }

    fun getFeed() =
        launchLiveData {
            RemoteApi.getFeed()
        }

    fun getUserPosts(
        userId: Long
    ) = launchLiveData {
        RemoteApi.getPostsByUser(userId)
    }

    /**
     * This fetches one page at the given page and limit and returns it as LiveData. Unlike the
     * Flow-based methods, it does no incremental loading or prefetching.
     */
    fun observePostsPage(
        params: PostQueryDTO,
        page: Int,
        limit: Int,
        type: Int
    ) = launchLiveData {
        RemoteApi.queryPostByType(params, page, limit, type)
    }

    fun observePagedPosts(
        params: PostQueryDTO,
        pageSize: Int = 25,
        type: Int,
        addFirst: Boolean = false,
        addLast: Boolean = false,
        hasBlock: Boolean = false
    ): Flow<PagingData<PostInfo>> {
        // Prefetching starts half a page from the end of loaded data, using integer division: the
        // default 25 gives 12, and a pageSize of 1 gives 0. initialLoadSize is set to pageSize so
        // the first load matches later pages instead of Paging's default of three pages.
        val config = PagingConfig(
            pageSize = pageSize,
            prefetchDistance = pageSize / 2,
            initialLoadSize = pageSize
        )
        // The factory lambda builds a new QueryPagingSource on each call because Pager asks for a
        // fresh source after every invalidation, and an invalidated source cannot be reused. The
        // same params object is passed to every source it creates.
        return Pager(
            config = config,
            pagingSourceFactory = {
                QueryPagingSource(params, type, addFirst, addLast, hasBlock)
            }
        ).flow
    }

    fun getPostDetail(postId: Long) = launchLiveData { RemoteApi.queryPostDetail(postId) }

    fun getPostReplies(
        postId: Long
    ) = launchLiveData {
        RemoteApi.getPostReplies(postId)
    }

    fun getPostLikes(
        postId: Long
    ) = launchLiveData {
        RemoteApi.getLikesPost(postId)
    }

    fun getUserProfile(
        userId: Long
    ) = launchLiveData {
        RemoteApi.getUserInfo(userId)
    }

    fun getPostSummary(
        postId: Long,
    ) = launchLiveData {
        RemoteApi.getSummary(postId)
    }

    fun pagePostsByFilter(
        params: PostQueryDTO,
        pageSize: Int = 25,
        selectedTab: Int = 0
    ): Flow<PagingData<PostInfo>> {
        // This uses the same sizing rule as observePagedPosts: prefetch at pageSize / 2, with the
        // first load being one page.
        val config = PagingConfig(
            pageSize = pageSize,
            prefetchDistance = pageSize / 2,
            initialLoadSize = pageSize
        )
        // get() is called inside the lambda, so each invalidation gets a new source rather than
        // one built ahead of time.
        return Pager(
            config = config,
            pagingSourceFactory = { GroupPagingSourceFactory(params, selectedTab).get() }
        ).flow
    }

    fun getPostsByType(
        type: Int
    ) = launchLiveData {
        RemoteApi.getPostsByType(type)
    }

    fun searchPosts(
        text: String
    ) = launchLiveData {
        RemoteApi.searchPosts(text)
    }

    fun getPostCountByType(
        type: Int
    ) = launchLiveData {
        RemoteApi.getPostCount(type)
    }


    fun createPost(
        postInfo: PostInfoDTO
    ) = launchLiveData {
        RemoteApi.createPost(postInfo)
    }

    fun getPostComments(
        postId: Long
    ) = launchLiveData {
        RemoteApi.getPostComments(postId)
    }

    fun getLinkPreview(
        url: String
    ) = launchLiveData {
        RemoteApi.getLinkPreview(url)
    }

    fun reportPost(
        postId: Long,
        reportType: Int
    ) =
        launchLiveData {
            RemoteApi.reportPost(postId, reportType)
        }

    fun deletePost(
        postId: Long
    ) =
        launchLiveData {
            RemoteApi.deletePost(postId)
        }


    /** Runs [fetchBlock] on [context] and emits its result as LiveData. */
    fun <T> launchLiveData(
        context: CoroutineContext = Dispatchers.IO,
        fetchBlock: suspend () -> T
    ): LiveData<T> = liveData<T>(context) {
        // The block runs only once the LiveData gains an active observer, and every repository
        // call builds a new LiveData, so each call makes its own request. Exactly one value is
        // emitted. If fetchBlock throws, nothing is emitted and the exception is not caught here.
        // Results are delivered on the main thread whichever dispatcher is passed in context.
        emit(fetchBlock())
    }

    fun pageByTypes(
        pageSize: Int,
        types: String
    ): Flow<PagingData<PostInfo>> {
        // Prefetch is pageSize / 2, and the first load is one page. There is no default pageSize
        // here, so the caller sets the page size.
        val config = PagingConfig(
            pageSize = pageSize,
            prefetchDistance = pageSize / 2,
            initialLoadSize = pageSize
        )
        // The factory is rebuilt on every invalidation so that a new source is returned each time.
        return Pager(
            config = config,
            pagingSourceFactory = { PostPagingSourceFactory2(types).get() }
        ).flow
    }

    fun pagePostsByQuery(
        pageSize: Int,
        query: String?
    ): Flow<PagingData<PostInfo>> {
        // This uses the same sizing rule. A null query is passed through unchanged to
        // NicknamePagingSourceFactory.
        val config = PagingConfig(
            pageSize = pageSize,
            prefetchDistance = pageSize / 2,
            initialLoadSize = pageSize
        )
        return Pager(
            config = config,
            pagingSourceFactory = { NicknamePagingSourceFactory(query).get() }
        ).flow
    }

    fun pagePostsByParams(
        params: PostQueryDTO,
        pageSize: Int,
        addLast: Boolean
    ): Flow<PagingData<PostInfo>> {
        // This uses the same sizing rule as the other paged queries.
        val config = PagingConfig(
            pageSize = pageSize,
            prefetchDistance = pageSize / 2,
            initialLoadSize = pageSize
        )
        // A new LastPageStatusPagingSource is created per invalidation. addLast is captured once
        // and stays fixed for the lifetime of this Pager.
        return Pager(
            config = config,
            pagingSourceFactory = { LastPageStatusPagingSource(params, addLast) }
        ).flow
    }

}
