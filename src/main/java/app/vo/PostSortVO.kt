package app.vo

/**
 * 帖子排序选项
 */
public data class PostSortVO(

    public val label: String,

    public val value: String,

    public val remark: String,

    public var type: Int

) : BaseVo()
