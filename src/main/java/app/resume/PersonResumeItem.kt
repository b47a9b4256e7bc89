/*
 * Holds one editable resume field; value is mutable so edits are stored in place.
 */
package app.resume

data class PersonResumeItem(
    val titleRes: Int,
    var value: String?,
    val limit: Int = 0,
    val type: EditInputType = EditInputType.TYPE_TEXT,
    val hintRes: Int? = null
)
