/*
 * Describes one company contact row: title, optional description, email and row type.
 */
package app.about

data class AboutCompanyItem(
    val titleRes: Int,
    val descRes: Int?,
    val email: String,
    val type: AboutCompanyType
)
