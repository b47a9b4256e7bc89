/*
 * Six constants, with ordinal zero for ACCOUNT through five for CLOSE_ACCOUNT.
 */
package app.about

/**
 * 账号安全页条目的类型。
 */
enum class SettingItemType {
    ACCOUNT,
    CITY_CODE,
    DEVICE,
    MOBILE,
    TRADE,
    CLOSE_ACCOUNT
}
