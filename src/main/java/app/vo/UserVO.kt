/*
 * Holds user data in a data class where every constructor parameter has a default, so UserVO()
 * builds an empty instance; equals, hashCode and copy cover all of these parameters.
 */
package app.vo

import java.util.Date

/**
 * Var fields can be reassigned after construction, while val fields change only through copy.
 */
data class UserVO(
    val id: Long = 0,
    val username: String = "",
    val shortCode: String = "",
    var nickname:String = "",
    var phone: String= "",
    val userType: String = "",
    var avatar: String? = null,
    var tradeUrl: String? = null,
    var likeCount: Int = 0,
    var focusCount: Int = 0,
    var isFocus: Boolean = false,
    var isLike: Boolean = false,
    val status: Int = 0,
    val locked: Int = 0,
    var complete: Int = 0,
    val language: String? = null,
    var location: String? = null,
    var profile: UserProfileVO? = null,
    val createTime: Date? = null): BaseVo() {


}
