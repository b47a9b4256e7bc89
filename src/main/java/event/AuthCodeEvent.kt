package event

/**
 * 微信授权成功后带回的授权码
 */
class AuthCodeEvent(val code: String)
