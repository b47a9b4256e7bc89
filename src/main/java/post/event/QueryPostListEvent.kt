/*
 * Event payload pairing a post query DTO with a fragment name.
 */
package post.event

import app.model2.PostQueryDTO

data class QueryPostListEvent(
    val queryDTO: PostQueryDTO,
    val fragment: String
)
