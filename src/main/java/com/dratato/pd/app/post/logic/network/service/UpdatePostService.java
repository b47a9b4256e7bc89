/*
 * Declares Retrofit calls that change posts: create, audit, edit, take down, publish, delete,
 * report, like, collect and upload files, plus a paged query over the edits path. Most calls
 * return only BaseResponse, createPost returns a Long, and auditPost returns an Integer.
 */
package com.dratato.pd.app.post.logic.network.service;

import com.dratato.pd.app.post.logic.network.model.BaseResponse;
import com.dratato.pd.app.post.logic.network.model.PageResponse;
import com.dratato.pd.app.post.logic.network.model.SingleResponse;

import app.model2.PostInfoDTO;
import app.model2.PostInformDTO;

import app.vo.PostInfo;
import app.vo.PostInformVO;

import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Path;
import retrofit2.http.Query;

public interface UpdatePostService {

    @POST("/pd-post-app/api/v1/edits")
    Call<SingleResponse<Long>> createPost(@Body PostInfoDTO postInfoDTO);

    /**
     * Both the photo URL and the text being audited are sent as query parameters, so both appear
     * in the URL.
     */
    @POST("/pd-post-app/api/v1/edits/auditPhoto")
    Call<BaseResponse> auditPhoto(@Query("url") String url);

    @POST("/pd-post-app/api/v1/edits/audit/{id}")
    Call<SingleResponse< Integer>> auditPost(@Path("id") long id);

    @POST("/pd-post-app/api/v1/edits/auditText")
    Call<BaseResponse> auditText(@Query("text") String text);

    @PUT("/pd-post-app/api/v1/edits/{id}")
    Call<BaseResponse> updatePost(@Path("id") long id, @Body PostInfoDTO postInfoDTO);

    @PUT("/pd-post-app/api/v1/edits/down/{id}")
    Call<BaseResponse> downPost(@Path("id") long id);

    /**
     * Publishing sends the post id in the path and an int days value in the query string.
     */
    @POST("/pd-post-app/api/v1/edits/publish/{id}")
    Call<BaseResponse> publishPost(@Path("id") long id, @Query("days") int days);

    /**
     * Mirrors QueryPostService.queryPost but targets the edits path, and here isGroup comes last
     * in the parameter list.
     */
    @POST("/pd-post-app/api/v1/edits/page")
    Call<PageResponse<PostInfo>> queryPost(@Body RequestBody postQueryDTO, @Query("limit") int limit,
                                           @Query("page") int page, @Query("isGroup") int isGroup);

    /**
     * Deletion sends an int status value along with the id.
     */
    @DELETE("/pd-post-app/api/v1/edits/{id}")
    Call<BaseResponse> deletePost(@Path("id") long id, @Query("status") int status);

    @POST("/pd-post-app/api/v1/informs")
    Call<SingleResponse<PostInformVO>> informPost(@Body PostInformDTO informDTO);

    @POST("/pd-post-app/api/v1/likes/{postId}")
    Call<BaseResponse> addPostLikes(@Path("postId") long postId);

    @DELETE("/pd-post-app/api/v1/likes/{postId}")
    Call<BaseResponse> deletePostLikes(@Path("postId") long postId);

    /**
     * Each like and collect pair shares one path, with POST adding and DELETE removing.
     */
    @POST("/pd-post-app/api/v1/collects/{postId}")
    Call<BaseResponse> addPostCollect(@Path("postId") long postId);

    @DELETE("/pd-post-app/api/v1/collects/{postId}")
    Call<BaseResponse> deletePostCollect(@Path("postId") long postId);

    /**
     * Takes a prebuilt RequestBody, like uploadFile in QueryUserService, and returns a String.
     */
    @POST("/pd-post-app/api/v1/oss")
    Call<SingleResponse<String>> uploadPostFile(@Body RequestBody postFileDTOs);
}
