/*
 * Holds a day count, its display name and a checked flag.
 */
package app.publish

data class PublishDaysDialogItem(
    val days: Int,
    val name: String,
    var isChecked: Boolean = false
)
