/*
 * Declares six constants; their ordinals run from zero to five in declaration order.
 */
package app.about

/**
 * 设置菜单条目的类型。
 */
enum class NumberModule {
    ABOUT_APP,
    ABOUT_SERVE,
    ABOUT_SECRET,
    ABOUT_SHARE,
    ACCOUNT_SECURITY,
    LOGIN_OUT
}
