/*
 * Exposes the app's remote operations as observable values. Most functions hand one suspend call
 * to launchLiveData and return a LiveData of Result. That call is either a RemoteApi method or a
 * newly built helper object invoked with (). The paging functions instead build a Pager over a
 * PagingSource and return its Flow of PagingData. launchLiveData passes the block and the liveData
 * builder's scope to LiveDataFetchCoroutine, so nothing runs until the returned LiveData is
 * observed. The object holds no fields, so calls share no state and need no particular order.
 */
package com.dratato.pd.app.post.logic.network.repository

import androidx.lifecycle.LiveData
import androidx.lifecycle.LiveDataScope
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
import app.model2.UserProfileDTO
import app.model2.UserTradeDTO
import app.network.RemoteApi
import app.vo.PostInfo
import app.vo.UserVO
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
            // The helper is constructed inside the block, so both construction and the invoke call
            // happen on the IO dispatcher, and only after an observer attaches. The invoke call's
            // return type becomes T in the emitted Result.
            SendEmailCodeCoroutine(email)()
        }

    fun registerWechat(
        grantType: String,
        username: String,
        code: String
    ) =
        launchLiveData {
            RegisterWechatLambda(grantType, username, code)()
        }

    /** 验证等 */
    fun loginWithToken(
        accessToken: String
    ) = launchLiveData {
        // The token is handed to GetMobileCoroutine, and whatever its invocation returns is what
        // this LiveData emits.
        GetMobileCoroutine(accessToken)()
    }

    fun getSmsAuthTokens(
        params: GetSmsAuthTokensDTO
    ) = launchLiveData {
        SmsAuthTokensCoroutine(params)()
    }

    fun verifySmsCode(
        smsCode: String,
        phoneNumber: String,
        smsToken: String
    ) = launchLiveData {
        VerifySmsCodeCoroutine(smsCode, phoneNumber, smsToken)()
    }

    fun getSmsSetting(
        smsType: Int
    ) = launchLiveData {
        SmsSettingCoroutine(smsType)()
    }

    fun submitInform(
        inform: PostInformDTO
    ) = launchLiveData {
        InformCoroutine(inform)()
    }

    fun loginWithPassword(
        grantType: String,
        username: String,
        password: String
    ) = launchLiveData {
        LoginCoroutine(grantType, username, password)()
    }

    fun publishPost(
        postId: Long,
        publishType: Int
    ) = launchLiveData {
        PublishPostLambda(postId, publishType)()
    }

    fun getPostFilter(
        postStatus: Int
    ) = launchLiveData {
        // Here RemoteApi is called directly rather than through a helper object, so T is that
        // method's own return type.
        RemoteApi.queryPostFilter(postStatus)
    }


    /** 创建 */
    fun createTrade(
        tradeDTO: UserTradeDTO
    ) = launchLiveData {
        TradeSubmitCoroutine(tradeDTO)()
    }

    fun uploadImage(
        file: File
    ) = launchLiveData {
        UploadImageCoroutine(file)()
    }

    fun  uploadPostFile  (
        file: File
    ) = launchLiveData {
        UploadPostFileCoroutine(file)()
    }

    fun updatePhone(
        phone: String
    ) = launchLiveData {
        UpdatePhoneCoroutine(phone)()
    }

    fun  updateUser (
        userId: Long,
        user: UserDTO
    ) = launchLiveData {
        SaveUserLambda(userId, user)()
    }

    fun  updateLocation(
        userId: Long,
        location: LocationInfo
    ) = launchLiveData {
        SaveUserLocationLambda(userId, location)()
    }

    fun  updateProfile(
        userId: Long,
        profile: UserProfileDTO
    ) =
        launchLiveData {
            SaveUserProfilesLambda(userId, profile)()
        }

    fun  updatePost(
        postId: Long,
        postInfo: PostInfoDTO
    ) = launchLiveData {
        UpdatePostCoroutine(postId, postInfo)()
    }

    /** 取消收藏 */
    fun unfavoritePost(
        postId: Long
    ) = launchLiveData {
        DeletePostCollectLambda(postId)()
    }

    fun favoritePost(
        postId: Long
    ) = launchLiveData {
        // Adding a favourite calls RemoteApi directly, while unfavoritePost goes through
        // DeletePostCollectLambda. Likes and follows below are split the same way between a direct
        // call and a helper object.
        RemoteApi.addPostCollect(postId)
    }

    fun likePost(
        postId: Long
    ) = launchLiveData {
        RemoteApi.addPostLikes(postId)
    }

    fun unlikePost(
        postId: Long
    ) =
        launchLiveData {
            DeletePostLikesLambda(postId)()
        }

    fun followUser(
        userId: Long
    ) =
        launchLiveData {
            RemoteApi.addUserFocus(userId)
        }

    fun likeUser(
        userId: Long
    ) =
        launchLiveData {
            RemoteApi.addUserLikes(userId)
        }

    fun createEmailUser(
        user: UserDTO
    ) = launchLiveData {
        CreateEmailUserLambda(user)()
    }

    fun deleteUser() =
        launchLiveData {
            // No arguments are passed, but the helper is still rebuilt on every call because its
            // construction sits inside the block.
            DeleteUserLambda()()
        }

    fun downPost(
        postId: Long
    ) = launchLiveData {
        DownPostLambda(postId)()
    }

    fun observePostsPage(
        params: PostQueryDTO,
        page: Int,
        limit: Int,
        type: Int
    ) = launchLiveData {
        // Arguments go in as params, type, page, limit, which differs from this method's own
        // parameter order, so this order must follow RemoteApi.queryPostByType. Each call fetches
        // a single page and leaves paging to the caller, unlike observePagedPosts.
        RemoteApi.queryPostByType(params, type, page, limit)
    }

    fun observePagedPosts(
        params: PostQueryDTO,
        pageSize: Int = 25,
        type: Int,
        addFirst: Boolean = false,
        addLast: Boolean = false,
        hasBlock: Boolean = false
    ): Flow<PagingData<PostInfo>> {
        // prefetchDistance uses integer division: the default pageSize of 25 gives 12, so the next
        // page is requested once access comes within 12 items of the loaded edge. Setting
        // initialLoadSize to pageSize makes the first load one page instead of the library default
        // of three pages.
        val config = PagingConfig(
            pageSize = pageSize,
            prefetchDistance = pageSize / 2,
            initialLoadSize = pageSize
        )
        // The factory lambda builds a new QueryPagingSource whenever the Pager needs one, such as
        // after invalidation, because a PagingSource cannot be reused once invalidated. addFirst,
        // addLast and hasBlock are forwarded to it unchanged.
        return Pager(
            config = config,
            pagingSourceFactory = {
                QueryPagingSource(params, type, addFirst, addLast, hasBlock)
            }
        ).flow
    }

    /**
     * This is the same pattern in compact form: the detail request is made directly on RemoteApi.
     */
    fun getPostDetail(postId: Long) = launchLiveData { RemoteApi.queryPostDetail(postId) }

    fun unlikeUser(
        userId: Long
    ) = launchLiveData {
        DeleteUserLikesLambda(userId)()
    }

    fun getUserLocation(
        userId: Long
    ) = launchLiveData {
        QueryUserLocationLambda(userId)()
    }

    fun unfollowUser(
        userId: Long
    ) = launchLiveData {
        DeleteUserFocusLambda(userId)()
    }

    fun getUserDetail(
        userId: Long,
    ) = launchLiveData {
        QueryUserDetailLambda(userId)()
    }

    fun pagePostsByFilter(
        params: PostQueryDTO,
        pageSize: Int = 25,
        selectedTab: Int = 0
    ): Flow<PagingData<PostInfo>> {
        val config = PagingConfig(
            pageSize = pageSize,
            prefetchDistance = pageSize / 2,
            initialLoadSize = pageSize
        )
        return Pager(
            config = config,
            pagingSourceFactory = { CategoryPagingSourceFactory(params, selectedTab)() }
        ).flow
    }

    fun getBoard(
        type: Int
    ) = launchLiveData {
        QueryBoardLambda(type)()
    }

    fun auditText(
        text: String
    ) = launchLiveData {
        AuditTextLambda(text)()
    }

    fun getPostSort(
        type: Int
    ) = launchLiveData {
        RemoteApi.queryPostSort(type)
    }


    fun createPost(
        postInfo: PostInfoDTO
    ) = launchLiveData {
        CreatePostLambda(postInfo)()
    }

    fun getUserProfiles(
        userId: Long
    ) = launchLiveData {
        QueryUserProfilesLambda(userId)()
    }

    fun auditPhoto(
        url: String
    ) = launchLiveData {
        RemoteApi.auditPhoto(url)
    }

    fun deletePost(
        postId: Long,
        updateDraft: Int
    ) =
        launchLiveData {
            // updateDraft is forwarded unchanged, together with postId, to DeletePostLambda.
            DeletePostLambda(postId, updateDraft)()
        }

    fun auditPost(
        postId: Long
    ) =
        launchLiveData {
            RemoteApi.auditPost(postId)
        }


    /** Runs [fetchBlock] on [context] and emits its outcome as a Result in LiveData. */
    fun <T> launchLiveData(
        context: CoroutineContext = Dispatchers.IO,
        fetchBlock: suspend () -> T
    ): LiveData<Result<T>> = liveData<Result<T>>(context) {
        // The block runs only once the LiveData gains an active observer, and every repository
        // call builds a new LiveData, so each call makes its own request. Exactly one value is
        // emitted: a failure Result if fetchBlock throws.
        // Results are delivered on the main thread whichever dispatcher is passed in context.
        @Suppress("UNCHECKED_CAST")
        LiveDataFetchCoroutine(fetchBlock).invoke(this as LiveDataScope<Result<Any?>>)
    }

    fun pagePostCollects(
        pageSize: Int,
        types: String
    ): Flow<PagingData<PostInfo>> {
        val config = PagingConfig(
            pageSize = pageSize,
            prefetchDistance = pageSize / 2,
            initialLoadSize = pageSize
        )
        // types is a single String handed to TypesPagingSourceFactory as is. The sizing rule
        // matches observePagedPosts, so a pageSize of 10 prefetches at 5 items.
        return Pager(
            config = config,
            pagingSourceFactory = { TypesPagingSourceFactory(types)() }
        ).flow
    }

    fun pageUserFocuses(
        pageSize: Int,
        query: String?
    ): Flow<PagingData<UserVO>> {
        // This uses the same sizing rule. A null query is passed through unchanged to
        // KeywordPagingSourceFactory.
        val config = PagingConfig(
            pageSize = pageSize,
            prefetchDistance = pageSize / 2,
            initialLoadSize = pageSize
        )
        // This Pager emits UserVO items rather than PostInfo, and a new source is obtained from a
        // fresh KeywordPagingSourceFactory on every refresh.
        return Pager(
            config = config,
            pagingSourceFactory = { KeywordPagingSourceFactory(query)() }
        ).flow
    }

    fun pagePostsByParams(
        params: PostQueryDTO,
        pageSize: Int,
        addLast: Boolean
    ): Flow<PagingData<PostInfo>> {
        val config = PagingConfig(
            pageSize = pageSize,
            prefetchDistance = pageSize / 2,
            initialLoadSize = pageSize
        )
        // LastPageStatusPagingSource is constructed directly here rather than through a factory
        // object, and a new one is still created on each refresh. addLast is its only flag besides
        // params.
        return Pager(
            config = config,
            pagingSourceFactory = { LastPageStatusPagingSource(params, addLast) }
        ).flow
    }

}
