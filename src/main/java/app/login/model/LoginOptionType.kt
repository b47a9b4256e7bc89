/*
 * Three constants naming the login page's options; they carry no data.
 */
package app.login.model

/**
 * 登录页按钮的种类
 */
enum class LoginOptionType {
    TYPE_WECHAT_LOGIN, TYPE_EMAIL_LOGIN, TYPE_CREATE
}
