/*
 * Describes one account-security row, with optional description, value, fallback text and click
 * flag.
 */
package app.about

data class AboutAccountSecurityItem(
    val titleRes: Int,
    val descRes: Int?,
    val value: String?,
    val noValueRes: Int?,
    val type: SettingItemType,
    val canClick: Boolean = false
)
