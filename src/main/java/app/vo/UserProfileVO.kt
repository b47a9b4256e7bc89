package app.vo

/**
 * 用户信息扩展
 */
public data class UserProfileVO(

    /**
     * 公司
     */
    public var company: String? = null,

    /**
     * 行业
     */
    public var industry: String? = null,

    /**
     * 电话
     */
    public var phone: String? = null,

    /**
     * 邮箱
     */
    public var email: String? = null,

    /**
     * 个人网站
     */
    public var website: String? = null,

    /**
     * 个人简介
     */
    public var profile: String? = null

) : BaseVo()
