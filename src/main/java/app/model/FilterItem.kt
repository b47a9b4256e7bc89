/*
 * Mutable filter definition holding its code, name and count with optional options, value, numeric
 * range and state arrays.
 */
package app.model

class FilterItem(
    val code: String,
    val name: String,
    val count: Int,
    var options: List<*>? = null,
    var value: String? = null,
    var rangeValue: Array<Long> = arrayOf(),
    var state: Array<Int> = arrayOf()
) {
    companion object
}
