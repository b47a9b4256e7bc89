/*
 * Retrofit declarations for the pay endpoints: listing pay settings filtered by a type in the
 * path, creating a WeChat pay order from a setting id and post id sent as query parameters, and
 * verifying an order by id after payment. Each method returns an unexecuted Call that the caller
 * must run.
 */
package com.dratato.pd.app.post.logic.network.service;

import com.dratato.pd.app.post.logic.network.model.BaseResponse;
import com.dratato.pd.app.post.logic.network.model.MultiResponse;
import com.dratato.pd.app.post.logic.network.model.SingleResponse;

import pay.PaySetting;
import pay.WxPayOrder;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;

public interface QueryPayService {

    // 1.获取支付设置列表 根据类型过滤
    @GET("/pd-pay-app/api/v1/pay-setting/{type}")
    Call<MultiResponse<PaySetting>> queryPaySetting(@Path("type") int type);

    // 2.创建微信支付订单
    @POST("/pd-pay-app/api/v1/pay-order/createWXPostOrder")
    Call<SingleResponse<WxPayOrder>> createWXPostOrder(@Query("settingId") long settingId, @Query("postId") long postId);

    // 3.支付后验证微信支付
    @POST("/pd-pay-app/api/v1/pay-order/verifyWXPlay/{orderId}")
    Call<BaseResponse> verifyWXPlay(@Path("orderId") long orderId);
}
