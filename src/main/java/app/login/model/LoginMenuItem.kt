/*
 * Describes how one login option looks: icon, colours, text, optional tip and its LoginOptionType.
 */
package app.login.model

data class LoginMenuItem(
    val iconRes: Int?,
    val borderColor: Int,
    val backgroundColor: Int,
    val textRes: Int,
    val textColor: Int,
    val tipRes: Int?,
    val type: LoginOptionType
)
