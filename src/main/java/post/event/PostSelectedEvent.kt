package post.event

/**
 * 地图上选中了帖子：sourceId 为发出事件的页面实例 id
 */
class PostSelectedEvent(val sourceId: String)
