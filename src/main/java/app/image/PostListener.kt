package app.image

/**
 * 列表项、对话框和页面之间传递操作的回调：action 为操作名，data 为操作带的数据，返回是否已处理
 */
interface PostListener {
    fun onAction(action: String?, data: Any?): Boolean
}
