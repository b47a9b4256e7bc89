/*
 * Holds a code and a name with checked and multi flags, both false by default.
 */
package app.publish

data class SelectDialogItem (
    val code: String,
    val name: String,
    var isChecked: Boolean = false,
    val isMulti : Boolean = false
)
