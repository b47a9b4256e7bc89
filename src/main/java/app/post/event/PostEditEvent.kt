/*
 * Immutable event payload that carries one PostStatus value for a post edit.
 */
package app.post.event

import app.common.PostStatus

data class PostEditEvent(val postStatusEnum: PostStatus)
