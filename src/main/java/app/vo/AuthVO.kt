/*
 * Holds a login token result; Gson maps the snake_case keys access_token, refresh_token and
 * expires_in onto these properties.
 */
package app.vo

import com.google.gson.annotations.SerializedName

data class AuthVO(
    @SerializedName("access_token")
    var accessToken: String,
    @SerializedName("refresh_token")
    var refreshToken: String,
    @SerializedName("expires_in")
    var expiresTime: Long,
    @SerializedName("userId")
    var userId: String,
    var username: String
) : BaseVo()
