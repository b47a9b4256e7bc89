package event

/**
 * 微信支付结果：WXPayEntryActivity 收到支付回调后发出，success 只在 errCode 为 0 时为 true。
 */
class EventMessage(val success: Boolean)
