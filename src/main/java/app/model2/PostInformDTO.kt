/*
 * Carries a post id and a reason string as a BaseDTO.
 */
package app.model2

data class PostInformDTO(
    var postId: Long,
    var reason: String
) : BaseDTO()
