/*
 * Holds a user's login state (usernames per grant type, password, tokens and their times), and
 * picks the current username from grantType.
 */
package app.login.model

import app.common.GrantType

data class LoginInfo(
    var guestUsername: String,
    var emailUsername: String,
    var wechatUsername: String,
    var grantType: GrantType,
    var lastGrantType: GrantType,
    var password: String,

    var userId: Long,
    var accessToken: String,
    var refreshToken: String,
    var expiresTime: Long,
    var refreshTime: Long,
) {
    fun getCurrentUsername(): String {
        // Any grant type other than EMAIL or WECHAT falls back to guestUsername.
        return when (grantType) {
            GrantType.EMAIL -> emailUsername
            GrantType.WECHAT -> wechatUsername
            else -> guestUsername
        }
    }
}
