/*
 * Ties each grant type's string code to the string resource for its title. fromCode scans the
 * entries and returns NULL when no code matches.
 */
package app.common

import com.dratato.pd.app.R

enum class GrantType(val code: String, val nameRes: Int) {
    GUEST("guest", R.string.grant_type_guest_title),
    EMAIL("email", R.string.grant_type_email_title),
    WECHAT("wechat", R.string.grant_type_wechat_title),
    NULL("", 0);

    companion object {
        fun fromCode(code: String): GrantType {
            for (e in values()) {
                if (e.code == code) return e
            }
            return NULL
        }
    }
}
