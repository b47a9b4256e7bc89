/*
 * Carries optional company, industry and contact fields for a user profile, each defaulting to
 * null.
 */
package app.model2

data class UserProfileDTO(
    val company: String? = null,
    val industry: String? = null,
    val phone: String? = null,
    val email: String? = null,
    val website: String? = null,
    val profile: String? = null
) : BaseDTO()
