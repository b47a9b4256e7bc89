/*
 * Wraps the app's Retrofit service interfaces as suspend functions that either return an unwrapped
 * result or throw. Each public function calls one service method and hands the resulting Call to a
 * private await extension. Kotlin picks the overload at compile time from the Call's response
 * type: BaseResponse yields Unit, SingleResponse yields its data, MultiResponse yields a list and
 * PageResponse yields the whole page object. Every await enqueues the call and suspends until
 * Retrofit's callback fires. A null body, a false success flag or a transport failure each become
 * an exception thrown in the caller.
 */
package app.network

import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.LogUtils
import com.dratato.pd.app.post.logic.network.model.BaseResponse
import com.dratato.pd.app.post.logic.network.model.MultiResponse
import com.dratato.pd.app.post.logic.network.model.PageResponse
import com.dratato.pd.app.post.logic.network.model.SingleResponse
import com.dratato.pd.app.post.logic.network.service.AuthService
import com.dratato.pd.app.post.logic.network.service.QueryDictService
import com.dratato.pd.app.post.logic.network.service.QueryPostService
import com.dratato.pd.app.post.logic.network.service.QueryUserService
import com.dratato.pd.app.post.logic.network.service.UpdatePostService

import app.model2.GetSmsAuthTokensDTO
import app.model2.LocationInfo
import app.model2.PostInfoDTO
import app.model2.PostInformDTO
import app.model2.PostQueryDTO
import app.model2.UserDTO
import app.model2.UserProfileDTO
import app.model2.UserTradeDTO
import app.vo.PostInfo

import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.toRequestBody

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlin.coroutines.suspendCoroutine

/**
 * As a Kotlin object, this is initialized on first access, so ApiClient.createService runs once
 * per service and every caller shares the same proxy instances.
 */
object RemoteApi {

    /**
     * The endpoints are split by service interface, and a wrapper's return type follows from the
     * service method it calls; note that queryPostPage reads posts through updatePostService, not
     * this proxy.
     */
    private var queryPostService: QueryPostService =
        ApiClient.createService(QueryPostService::class.java)

    private var queryDictService: QueryDictService =
        ApiClient.createService(QueryDictService::class.java)

    private var updatePostService: UpdatePostService =
        ApiClient.createService(UpdatePostService::class.java)

    private var authService: AuthService = ApiClient.createService(AuthService::class.java)

    private var queryUserService: QueryUserService =
        ApiClient.createService(QueryUserService::class.java)

    //PostInfoDTO 发布/请求 帖子信息
    suspend fun createPost(
        postInfoDTO: PostInfoDTO,
    ) = updatePostService.createPost(
        postInfoDTO
    ).await()

    /**
     * Serializes the query DTO with Gson into a JSON request body and returns the PageResponse
     * itself rather than only its items.
     */
    suspend fun queryPostPage(
        postQueryDTO: PostQueryDTO,
        pageSize: Int,
        pageNo: Int
    ) : PageResponse<PostInfo> {
        // The service receives pageNo before pageSize and a fixed 0 in the last slot; pageSize 20
        // and pageNo 3 become queryPost(body, 3, 20, 0).
        return updatePostService.queryPost(
            GsonUtils.toJson(postQueryDTO)
                .toRequestBody("application/json;charset=UTF-8".toMediaTypeOrNull()),
            pageNo,pageSize,0
        ).await()
    }

    /**
     * Same JSON body as queryPostPage, but sent through queryPostService with the caller's
     * filterType in the last slot.
     */
    suspend fun queryPostWithFilter(
        postQueryDTO: PostQueryDTO,
        filterType:Int,
        pageNo: Int,
        pageSize: Int,
    ) : PageResponse<PostInfo> {
        // The service gets pageSize, pageNo, filterType, which is not this function's parameter
        // order; pageNo 1, pageSize 10 and filterType 2 become queryPost(body, 10, 1, 2).
        return queryPostService.queryPost(
            GsonUtils.toJson(postQueryDTO)
                .toRequestBody("application/json;charset=UTF-8".toMediaTypeOrNull()),
            pageSize,pageNo,filterType
        ).await()
    }
    suspend fun queryPostByType(
        postQueryDTO: PostQueryDTO,
        filterType:Int,
        pageNo: Int,
        pageSize: Int,
    ) : PageResponse<PostInfo> {
        // Here filterType goes first: pageNo 2, pageSize 15 and filterType 4 become
        // queryPostByType(body, 4, 15, 2).
        return queryPostService.queryPostByType(
            GsonUtils.toJson(postQueryDTO)
                .toRequestBody("application/json;charset=UTF-8".toMediaTypeOrNull()),
            filterType,pageSize,pageNo
        ).await()
    }
    /**
     * Expression-bodied wrappers like this one take their return type from whichever await
     * overload matches the service method's declared response type.
     */
    suspend fun updatePost(postId: Long, postInfoDTO: PostInfoDTO) =
        updatePostService.updatePost(postId, postInfoDTO).await()

    suspend fun createEmailUser(userDTO: UserDTO) = queryUserService.createEmailUser(
        userDTO
    ).await()

    /**
     * The audit wrappers differ only in the key they send: a post id, a media id string or raw
     * text content.
     */
    suspend fun auditPost(postId: Long) = updatePostService.auditPost(postId).await()

    suspend fun auditPhoto(mediaId: String) = updatePostService.auditPhoto(mediaId).await()

    suspend fun auditText(content: String) = updatePostService.auditText(content).await()

    //帖子收藏
    suspend fun addPostCollect(postId: Long) = updatePostService.addPostCollect(
        postId
    ).await()

    suspend fun deletePostCollect(postId: Long) = updatePostService.deletePostCollect(
        postId
    ).await()

    /**
     * Parameters arrive as pageSize, pageNumber but are forwarded as pageNumber, pageSize, so
     * pageSize 10 and pageNumber 2 reach the service as (2, 10, types).
     */
    suspend fun queryPostCollects(
        pageSize: Int,
        pageNumber: Int,
        types: String
    ) = queryPostService.queryPostCollects(
        pageNumber, pageSize, types
    ).await()

    //帖子点赞
    suspend fun addPostLikes(postId: Long) = updatePostService.addPostLikes(
        postId
    ).await()

    suspend fun deletePostLikes(postId: Long) = updatePostService.deletePostLikes(
        postId
    ).await()

    //用户点赞
    suspend fun addUserLikes(userId: Long) = queryUserService.addUserLikes(
        userId
    ).await()

    suspend fun deleteUserLikes(userId: Long) = queryUserService.deleteUserLikes(
        userId
    ).await()

    //用户关注删除/新增
    suspend fun addUserFocus(userId: Long) = queryUserService.addUserFocus(
        userId
    ).await()

    suspend fun deleteUserFocus(userId: Long) = queryUserService.deleteUserFocus(
        userId
    ).await()

    /**
     * The nullable keyword passes straight through between page number and page size, so pageSize
     * 20, keyword null and pageNumber 1 become queryUserFocuses(1, null, 20).
     */
    suspend fun queryUserFocuses(
        pageSize: Int,
        keyword: String?,
        pageNumber: Int
    ) = queryUserService.queryUserFocuses(
        pageNumber, keyword, pageSize
    ).await()

    //账户管理
    suspend fun updatePhone(smsCode: String) = queryUserService.updatePhone(smsCode).await()

    suspend fun deleteUser() = queryUserService.deleteUser().await()

    suspend fun forgetPassword(phone: String) = queryUserService.forgetPassword(phone).await()

    //内容管理
    suspend fun informPost(postInformDTO: PostInformDTO) = updatePostService.informPost(
        postInformDTO
    ).await()

    suspend fun downPost(postId: Long) = updatePostService.downPost(postId).await()

    /**
     * updateDraft is an Int flag forwarded unchanged alongside the post id.
     */
    suspend fun deletePost(postId: Long,updateDraft:Int) = updatePostService.deletePost(postId,updateDraft).await()

    /**
     * The platform argument is fixed to "android", so callers choose only authType.
     */
    suspend fun getSmsSetting(authType: Int) = queryUserService.getSmsSetting(
        authType, "android"
    ).await()

    suspend fun queryPostFilter(type: Int) = queryPostService.queryPostFilter(type).await()

    suspend fun queryPostSort(type: Int) = queryPostService.queryPostSort(type).await()

    suspend fun queryPostDetail(postId: Long) = queryPostService.queryPostDetail(postId).await()

    suspend fun queryAllDictZip() = queryDictService.queryAllDictZip().await()

    /**
     * The platform is fixed to "android", and the channel code picks the channel's latest version.
     */
    suspend fun getLastVersion(channelCode: String) = queryUserService.getLastVersion(
        "android", channelCode
    ).await()

    suspend fun getSmsAuthTokens(getSmsAuthTokensDTO: GetSmsAuthTokensDTO) =
        queryUserService.getSmsAuthTokens(
            getSmsAuthTokensDTO
        ).await()

    suspend fun getMobile(token: String) = queryUserService.getMobile(token).await()

    suspend fun verifySmsCode(phone: String, code: String, type: String) =
        queryUserService.verifySmsCode(phone, code, type).await()

    /**
     * As with every wrapper here, a response whose success flag is false reaches the caller as a
     * RuntimeException carrying errMessage, so a rejected login must be handled with try/catch.
     */
    suspend fun login(phone: String, password: String, code: String) =
        authService.login(phone, password, code).await()

    suspend fun registerWechat(openid: String, phone: String, code: String) =
        authService.registerWechat(openid, phone, code).await()

    suspend fun queryUserProfiles(userId: Long) = queryUserService.queryUserProfiles(
        userId
    ).await()

    suspend fun queryUserDetail(userId: Long) = queryUserService.queryUserDetail(
        userId
    ).await()

    /**
     * Unlike the other user queries, this one takes an Int user id.
     */
    suspend fun queryBoard(userId: Int) = queryUserService.queryBoard(
        userId
    ).await()

    suspend fun queryUserLocation(userId: Long) = queryUserService.queryUserLocation(
        userId
    ).await()

    /**
     * The caller builds the RequestBody, so it decides the encoding and media type of the upload.
     */
    suspend fun uploadPostFile(requestBody: RequestBody) = updatePostService.uploadPostFile(
        requestBody
    ).await()
    suspend fun uploadFile(requestBody: RequestBody) = queryUserService.uploadFile(
        requestBody
    ).await()

    suspend fun saveUser(userId: Long, userDTO: UserDTO) = queryUserService.saveUser(
        userId, userDTO
    ).await()

    suspend fun publishPost(postId: Long, publishType: Int) = updatePostService.publishPost(
        postId, publishType
    ).await()

    suspend fun saveUserProfiles(userId: Long, userProfile: UserProfileDTO) =
        queryUserService.saveUserProfiles(
            userId, userProfile
        ).await()

    suspend fun saveUserTrade(userTrade: UserTradeDTO) = queryUserService.saveUserTrade(
        userTrade
    ).await()

    suspend fun saveUserLocation(userId: Long, locationInfo: LocationInfo) = queryUserService.saveUserLocation(
        userId, locationInfo
    ).await()
    suspend fun queryAllTemplates() = queryPostService.queryAllTemplate().await()
    suspend fun queryAllChannels(type:Int) = queryPostService.queryAllChannel(
        type
    ).await()

    /**
     * This overload is for calls whose response carries only a status: it resumes with Unit on
     * success, and the body's contents are otherwise unused.
     */
    private suspend fun Call<BaseResponse>.await(): Unit {
        // suspendCoroutine hands over a continuation that must be resumed exactly once, and each
        // branch below resumes it on exactly one path.
        return suspendCoroutine { continuation ->
            enqueue(object : Callback<BaseResponse> {
                override fun onResponse(
                    call: Call<BaseResponse>, response: Response<BaseResponse>
                ) {
                    // Retrofit returns a null body for non-2xx responses, so an HTTP error status
                    // lands in the null-body branch rather than in onFailure.
                    val body = response.body()
                    if (body != null) {
                        // success is the server's own flag, checked separately from the HTTP
                        // status, so a 200 response with success false still fails.
                        if (body.success) {
                            continuation.resume(Unit)
                        } else {
                            // errMessage becomes the exception message; if it is null, the
                            // exception simply carries no message.
                            continuation.resumeWithException(RuntimeException(body.errMessage))
                        }
                    } else {
                        continuation.resumeWithException(RuntimeException("response body is null"))
                    }
                }

                // Retrofit calls onFailure for transport errors such as no network or timeouts,
                // and also when converting the response body throws.
                override fun onFailure(call: Call<BaseResponse>, t: Throwable) {
                    // The stack trace is logged before the throwable is rethrown, so it is
                    // recorded even if the caller catches the exception and ignores it.
                    LogUtils.e(t.stackTraceToString())
                    continuation.resumeWithException(t)
                }
            })
        }
    }

    /**
     * JvmName is required because all four await extensions erase to the same JVM signature,
     * await(Call, Continuation), which would otherwise clash.
     */
    @JvmName("awaitSingle")
    private suspend fun <T> Call<SingleResponse<T>>.await(): T {
        return suspendCoroutine { continuation ->
            enqueue(object : Callback<SingleResponse<T>> {
                override fun onResponse(
                    call: Call<SingleResponse<T>>, response: Response<SingleResponse<T>>
                ) {
                    val body = response.body()
                    if (body != null) {
                        if (body.success) {
                            // Only the data payload is returned, so callers never see the success
                            // flag or the message on this path.
                            continuation.resume(body.data)
                        } else {
                            continuation.resumeWithException(RuntimeException(body.errMessage))
                        }
                    } else {
                        continuation.resumeWithException(RuntimeException("response body is null"))
                    }
                }

                override fun onFailure(call: Call<SingleResponse<T>>, t: Throwable) {
                    LogUtils.e(t.stackTraceToString())
                    continuation.resumeWithException(t)
                }
            })
        }
    }

    /**
     * Same flow as awaitSingle, except the payload handed back is a List of T taken from the
     * body's data.
     */
    @JvmName("awaitMulti")
    private suspend fun <T> Call<MultiResponse<T>>.await(): List<T> {
        return suspendCoroutine { continuation ->
            enqueue(object : Callback<MultiResponse<T>> {
                override fun onResponse(
                    call: Call<MultiResponse<T>>, response: Response<MultiResponse<T>>
                ) {
                    val body = response.body()
                    if (body != null) {
                        if (body.success) {
                            continuation.resume(body.data)
                        } else {
                            continuation.resumeWithException(RuntimeException(body.errMessage))
                        }
                    } else {
                        continuation.resumeWithException(RuntimeException("response body is null"))
                    }
                }

                override fun onFailure(call: Call<MultiResponse<T>>, t: Throwable) {
                    LogUtils.e(t.stackTraceToString())
                    continuation.resumeWithException(t)
                }
            })
        }
    }

    /**
     * Returns the whole PageResponse rather than a field of it; the three post-list queries
     * declare this type explicitly, which selects this overload.
     */
    @JvmName("awaitPage")
    private suspend fun <T> Call<PageResponse<T>>.await(): PageResponse<T> {
        return suspendCoroutine { continuation ->
            enqueue(object : Callback<PageResponse<T>> {
                override fun onResponse(
                    call: Call<PageResponse<T>>, response: Response<PageResponse<T>>
                ) {
                    // Only this overload checks isSuccessful first, so a non-2xx status fails here
                    // with "request error" instead of the null-body message the other overloads
                    // give in the same case.
                    if (response.isSuccessful) {
                        val body = response.body()
                        if (body != null) {
                            if (body.success) {
                                // The body is resumed intact, so the caller receives the page
                                // wrapper with its success flag already verified.
                                continuation.resume(body)
                            } else {
                                continuation.resumeWithException(RuntimeException(body.errMessage))
                            }
                        } else {
                            continuation.resumeWithException(RuntimeException("response body is null"))
                        }
                    } else {
                        continuation.resumeWithException(RuntimeException("request error"))
                    }
                }

                override fun onFailure(call: Call<PageResponse<T>>, t: Throwable) {
                    LogUtils.e(t.stackTraceToString())
                    // Resuming with the original throwable keeps its exact type, so callers can
                    // tell an IOException from the RuntimeExceptions raised above.
                    continuation.resumeWithException(t)
                }
            })
        }
    }
}
