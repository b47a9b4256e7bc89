/*
 * Declares Retrofit calls for reading posts: paged searches driven by a caller-built RequestBody,
 * collections, single details, templates, filters, sorts and channels. Paged calls return
 * PageResponse, lists return MultiResponse and single values return SingleResponse.
 */
package com.dratato.pd.app.post.logic.network.service;

import com.dratato.pd.app.post.logic.network.model.MultiResponse;
import com.dratato.pd.app.post.logic.network.model.PageResponse;
import com.dratato.pd.app.post.logic.network.model.SingleResponse;

import app.vo.ChannelKindVO;
import app.vo.PostFilterVO;
import app.vo.PostInfo;
import app.vo.PostSortVO;

import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;

public interface QueryPostService {

    /**
     * The type value fills the {type} path segment while the body carries the search itself. The
     * limit and page values go in the query string.
     */
    @POST("/pd-post-app/api/v1/searches/page/{type}")
    Call<PageResponse<PostInfo>> queryPostByType(@Body RequestBody postQueryDTO, @Path("type") int type,
                                                 @Query("limit") int limit, @Query("page") int page);

    /**
     * Takes the same kind of body as queryPostByType but has no type segment, and sends an int
     * isGroup in the query string instead.
     */
    @POST("/pd-post-app/api/v1/searches/page")
    Call<PageResponse<PostInfo>> queryPost(@Body RequestBody postQueryDTO, @Query("isGroup") int isGroup,
                                           @Query("limit") int limit, @Query("page") int page);

    /**
     * Collections are read with GET, so the types filter goes in the query string as one String
     * value.
     */
    @GET("/pd-post-app/api/v1/collects/page")
    Call<PageResponse<PostInfo>> queryPostCollects(@Query("limit") int limit, @Query("page") int page,
                                                   @Query("types") String types);

    @GET("/pd-post-app/api/v1/searches/detail/{id}")
    Call<SingleResponse<PostInfo>> queryPostDetail(@Path("id") long id);

    /**
     * The template comes back as a raw String wrapped in SingleResponse, and the caller parses it;
     * queryAllTemplate does the same for all channels.
     */
    @GET("/pd-post-app/api/v1/templates/{channelCode}")
    Call<SingleResponse<String>> queryTemplate(@Path("channelCode") int channelCode);

    @GET("/pd-post-app/api/v1/templates/all")
    Call<SingleResponse<String>> queryAllTemplate();

    /**
     * The filter and sort lookups both take the int type as a path segment and return lists.
     */
    @GET("/pd-post-app/api/v1/filters/{type}")
    Call<MultiResponse<PostFilterVO>> queryPostFilter(@Path("type") int type);

    @GET("/pd-post-app/api/v1/sorts/{type}")
    Call<MultiResponse<PostSortVO>> queryPostSort(@Path("type") int type);

    @GET("/pd-post-app/api/v1/searches/getChannels")
    Call<MultiResponse<ChannelKindVO>> queryAllChannel(@Query("hasAll") int hasAll);
}
