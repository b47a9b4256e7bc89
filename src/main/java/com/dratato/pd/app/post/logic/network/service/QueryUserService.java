/*
 * Declares Retrofit calls for the user side: boards, file URLs and uploads, user detail and
 * search, account edits, locations, profiles, trades, follows, likes, version checks, and SMS or
 * mobile verification. Reads use GET with path or query values. Writes use PUT, POST or DELETE and
 * mostly return a bare BaseResponse. Retrofit's configured converter serializes the DTO bodies.
 */
package com.dratato.pd.app.post.logic.network.service;

import com.dratato.pd.app.post.logic.network.model.BaseResponse;
import com.dratato.pd.app.post.logic.network.model.PageResponse;
import com.dratato.pd.app.post.logic.network.model.SingleResponse;

import app.model2.GetSmsAuthTokensDTO;
import app.model2.LocationInfo;
import app.model2.UserDTO;
import app.model2.UserProfileDTO;
import app.model2.UserTradeDTO;

import app.vo.AppVersionVO;
import app.vo.BoardVO;
import app.vo.GetSmsAuthTokensVO;
import app.vo.GetSmsSettingVO;
import app.vo.UserLocationVO;
import app.vo.UserProfileVO;
import app.vo.UserVO;

import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Path;
import retrofit2.http.Query;

public interface QueryUserService {

    @GET("/pd-ums-app/api/v1/boards/{type}")
    Call<SingleResponse<BoardVO>> queryBoard(@Path("type") int type);

    /**
     * getFileUrl and queryUserPhotoUrl hit the same oss/url path; the second call only adds a
     * style query parameter.
     */
    @GET("/pd-ums-app/api/v1/oss/url")
    Call<SingleResponse<String>> getFileUrl(@Query("userId") long userId, @Query("fileName") String fileName);

    @GET("/pd-ums-app/api/v1/oss/url")
    Call<SingleResponse<String>> queryUserPhotoUrl(@Query("userId") long userId, @Query("fileName") String fileName,
                                                   @Query("style") String style);

    /**
     * The upload body is a prebuilt RequestBody, so the caller chooses its encoding; the call
     * returns a String.
     */
    @POST("/pd-ums-app/api/v1/oss")
    Call<SingleResponse<String>> uploadFile(@Body RequestBody userFileDTOs);

    @GET("/pd-ums-app/api/v1/users/detail/{userId}")
    Call<SingleResponse<UserVO>> queryUserDetail(@Path("userId") long userId);

    /**
     * Paging takes limit and page plus a nickname filter; queryUserFocuses below uses the same
     * parameters on its own path.
     */
    @GET("/pd-ums-app/api/v1/users/page")
    Call<PageResponse<UserVO>> queryUsers(@Query("limit") int limit, @Query("nickname") String nickname,
                                          @Query("page") int page);

    /**
     * This call, saveUserLocation and saveUserProfiles each PUT their own body to a path keyed by
     * userId and return only BaseResponse.
     */
    @PUT("/pd-ums-app/api/v1/users/{userId}")
    Call<BaseResponse> saveUser(@Path("userId") long userId, @Body UserDTO userDTO);

    /**
     * No id or body is sent here, so only the path and the DELETE method identify the request.
     */
    @DELETE("/pd-ums-app/api/v1/users")
    Call<BaseResponse> deleteUser();

    /**
     * The phone number is a path segment, so it ends up in the URL; forgetPassword does the same
     * with the email.
     */
    @PUT("/pd-ums-app/api/v1/users/phone/{phone}")
    Call<BaseResponse> updatePhone(@Path("phone") String phone);

    @POST("/pd-ums-app/api/v1/users/addEmailUser")
    Call<BaseResponse> createEmailUser(@Body UserDTO userDTO);

    @POST("/pd-ums-app/api/v1/users/sendResetEmail/{email}")
    Call<BaseResponse> forgetPassword(@Path("email") String email);

    @GET("/pd-ums-app/api/v1/user-locations/{userId}")
    Call<SingleResponse<UserLocationVO>> queryUserLocation(@Path("userId") long userId);

    @PUT("/pd-ums-app/api/v1/user-locations/{userId}")
    Call<BaseResponse> saveUserLocation(@Path("userId") long userId, @Body LocationInfo locationInfo);

    @GET("/pd-ums-app/api/v1/user-profiles/{userId}")
    Call<SingleResponse<UserProfileVO>> queryUserProfiles(@Path("userId") long userId);

    @PUT("/pd-ums-app/api/v1/user-profiles/{userId}")
    Call<BaseResponse> saveUserProfiles(@Path("userId") long userId, @Body UserProfileDTO userProfileDTO);

    @PUT("/pd-ums-app/api/v1/user-trades")
    Call<BaseResponse> saveUserTrade(@Body UserTradeDTO userTradeDTO);

    /**
     * Follow and unfollow share one path and differ only in POST versus DELETE; addUserLikes and
     * deleteUserLikes use the same pattern.
     */
    @POST("/pd-ums-app/api/v1/user-focuses/{userId}")
    Call<BaseResponse> addUserFocus(@Path("userId") long userId);

    @DELETE("/pd-ums-app/api/v1/user-focuses/{userId}")
    Call<BaseResponse> deleteUserFocus(@Path("userId") long userId);

    @GET("/pd-ums-app/api/v1/user-focuses/page")
    Call<PageResponse<UserVO>> queryUserFocuses(@Query("limit") int limit, @Query("nickname") String nickname,
                                                @Query("page") int page);

    @POST("/pd-ums-app/api/v1/user-likes/{userId}")
    Call<BaseResponse> addUserLikes(@Path("userId") long userId);

    @DELETE("/pd-ums-app/api/v1/user-likes/{userId}")
    Call<BaseResponse> deleteUserLikes(@Path("userId") long userId);

    /**
     * Both osType and channelCode are Strings, while getSmsSetting pairs an int smsType with a
     * String osType.
     */
    @GET("/pd-ums-app/api/v1/appVersions/last")
    Call<SingleResponse<AppVersionVO>> getLastVersion(@Query("osType") String osType, @Query("channelCode") String channelCode);

    @GET("/pd-ums-app/api/v1/users/getSmsSetting")
    Call<SingleResponse<GetSmsSettingVO>> getSmsSetting(@Query("smsType") int smsType, @Query("osType") String osType);

    /**
     * The accessToken and phoneNumber are query parameters on a POST that has no body; getMobile
     * takes just the token.
     */
    @POST("/pd-ums-app/api/v1/users/verifyMobile")
    Call<SingleResponse<String>> verifyMobile(@Query("accessToken") String accessToken,
                                              @Query("phoneNumber") String phoneNumber);

    @POST("/pd-ums-app/api/v1/users/getMobile")
    Call<SingleResponse<String>> getMobile(@Query("accessToken") String accessToken);

    /**
     * Returns a Boolean inside SingleResponse, and smsCode, phoneNumber and smsToken all travel in
     * the query string.
     */
    @POST("/pd-ums-app/api/v1/users/verifySmsCode")
    Call<SingleResponse<Boolean>> verifySmsCode(@Query("smsCode") String smsCode,
                                                @Query("phoneNumber") String phoneNumber,
                                                @Query("smsToken") String smsToken);

    /**
     * Unlike the other calls with a DTO body, this one returns a typed VO rather than a
     * BaseResponse.
     */
    @POST("/pd-ums-app/api/v1/users/getSmsAuthTokens")
    Call<SingleResponse<GetSmsAuthTokensVO>> getSmsAuthTokens(@Body GetSmsAuthTokensDTO getSmsAuthTokensDTO);
}
