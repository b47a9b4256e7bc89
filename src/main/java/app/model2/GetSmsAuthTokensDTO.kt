package app.model2

/**
 * 获取短信登陆tokens请求
 */
data class GetSmsAuthTokensDTO(
    val packageName: String,
    val signName: String,
    val sceneCode: String,
    val osType: String = "Android",
    val bundleId: String? = null,
    val expire: Long,
    val smsTemplateCode: String,
    val smsCodeExpire: Int,
) : BaseDTO()
