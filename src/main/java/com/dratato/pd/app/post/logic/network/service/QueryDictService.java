/*
 * Declares Retrofit calls that fetch every dictionary entry, either as a list of PostDictVO or as
 * one String from the allZip path.
 */
package com.dratato.pd.app.post.logic.network.service;

import com.dratato.pd.app.post.logic.network.model.MultiResponse;
import com.dratato.pd.app.post.logic.network.model.SingleResponse;

import app.vo.PostDictVO;

import retrofit2.Call;
import retrofit2.http.GET;

public interface QueryDictService {

    @GET("/pd-post-app/api/v1/dicts/all")
    Call<MultiResponse<PostDictVO>> queryAllDict();

    @GET("/pd-post-app/api/v1/dicts/allZip")
    Call<SingleResponse<String>> queryAllDictZip();
}
