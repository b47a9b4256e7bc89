/*
 * Carries a business token with an access key pair; expireTime and stsToken stay reassignable.
 */
package app.vo

data class GetSmsAuthTokensVO(val bizToken: String, val stsAccessKeySecret: String, val stsAccessKeyId: String, var expireTime: Long, var stsToken: String) : BaseVo()
