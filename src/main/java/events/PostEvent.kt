package events

/**
 * 帖子收藏状态变化：postId 为帖子 id，collect 为是否已收藏
 */
class PostEvent(val postId: Long, val collect: Boolean)
