/*
 * Data class for one popup menu entry, where iconRes may be null.
 */
package ui.popup

data class PopupMenuItem(
        val code: String,
        val iconRes: Int?,
        val text: String)
