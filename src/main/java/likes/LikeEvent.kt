package likes

/**
 * 点赞或取消点赞某个用户：userId 为被点赞的用户，like 为是否已点赞
 */
class LikeEvent(val userId: Long, val like: Boolean)
