/*
 * Carries a user's account and profile fields; only id is read-only, and nickname defaults to
 * empty rather than null.
 */
package app.model2

data class UserDTO(
    val id: Long? = null,

    var appleUserId: String? = null,

    var avatar: String? = null,

    var language: String? = null,

    var nickname: String? = "",

    var password: String? = null,

    var userType: String? = null,

    var username: String? = null,

) : BaseDTO()
