/*
 * Declares Retrofit calls for the token endpoint. Login, registerWechat and token refresh all POST
 * to the same path and send every value as a query parameter. A nested helper supplies the default
 * grant type for refresh.
 */
package com.dratato.pd.app.post.logic.network.service;

import com.dratato.pd.app.post.logic.network.model.SingleResponse;

import app.vo.AuthVO;

import retrofit2.Call;
import retrofit2.http.POST;
import retrofit2.http.Query;

public interface AuthService {

    /**
     * The username and password go in the URL query string, not in a request body.
     */
    @POST("/pd-auth-biz/oauth/token")
    Call<SingleResponse<AuthVO>> login(
            @Query("grant_type") String grant_type,
            @Query("username") String username,
            @Query("password") String password);

    @POST("/pd-auth-biz/oauth/token")
    Call<SingleResponse<AuthVO>> registerWechat(
            @Query("grant_type") String grant_type,
            @Query("username") String username,
            @Query("code") String code);

    @POST("/pd-auth-biz/oauth/token")
    Call<SingleResponse<AuthVO>> refreshToken(
            @Query("refresh_token") String refresh_token,
            @Query("grant_type") String grant_type);

    // grant_type 默认为 "refresh_token"
    abstract class DefaultImpls {
        /**
         * Bit value 2 in mask marks grant_type as omitted, so mask 2 sends "refresh_token" and
         * mask 0 sends the caller's value. A non-null handler always throws.
         */
        public static Call refreshToken$default(AuthService service, String refresh_token, String grant_type,
                                                int mask, Object handler) {
            if (handler != null) {
                throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: refreshToken");
            }
            return service.refreshToken(refresh_token, (mask & 2) != 0 ? "refresh_token" : grant_type);
        }
    }
}
