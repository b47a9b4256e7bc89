/*
 * Carries a nullable title, an optional value and a mutable checked flag; toString lists all
 * three.
 */
package app.item

data class HouseItem(
    val title: String?,
    val value: String? = null,
    var isChecked: Boolean = false,
) {
    override fun toString(): String {
        return "HouseItem(title=$title, value=$value, isChecked=$isChecked)"
    }
}
