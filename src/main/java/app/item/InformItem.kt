/*
 * Pairs an integer title id with a mutable clicked flag, default false.
 */
package app.item

data class InformItem(
    val titleId: Int,
    var isClicked: Boolean = false,
) {
    override fun toString(): String {
        return "InformItem(titleId=$titleId, isClicked=$isClicked)"
    }
}
