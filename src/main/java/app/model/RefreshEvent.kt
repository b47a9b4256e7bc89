package app.model

/**
 * 关注状态变化或列表需要刷新：id 为用户 id，focus 为是否已关注
 */
class RefreshEvent(val id: Long = 0, val focus: Boolean = false)
