package app.vo

import java.util.Date

/**
 * 帖子举报记录
 */
public data class PostInformVO(

    public var postId: Long,

    /**
     * 举报原因
     */
    public var reason: String,

    public val createTime: Date? = null

) : BaseVo()
