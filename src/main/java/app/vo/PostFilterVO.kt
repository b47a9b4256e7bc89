package app.vo

/**
 * 帖子筛选项
 */
public data class PostFilterVO(

    public val moduleCode: String,

    public val moduleName: String,

    public val moduleType: Int,

    public val moduleValue: String,

    public val remark: String,

    public var type: Int,

    public val sort: Int

) : BaseVo()
