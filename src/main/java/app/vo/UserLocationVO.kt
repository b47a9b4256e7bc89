package app.vo

/**
 * 用户位置
 */
public data class UserLocationVO(

    public var adCode: String? = null,

    public var address: String? = null,

    public var city: String? = null,

    public var cityCode: String? = null,

    public var country: String? = null,

    public var countryCode: String? = null,

    public var district: String? = null,

    public var latitude: Double? = null,

    public var longitude: Double? = null,

    public var province: String? = null,

    public var showAddress: String? = null,

    public var userId: Long? = null

) : BaseVo()
