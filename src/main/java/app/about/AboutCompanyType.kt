/*
 * Declares three constants whose ordinals follow declaration order, zero to two.
 */
package app.about

/**
 * 公司信息页条目的类型。
 */
enum class AboutCompanyType {
    COMPANY_VALUES,
    CONTACT_AND_FEEDBACK,
    TRADING_CERTIFICATE
}
