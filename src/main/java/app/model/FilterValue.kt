/*
 * Serializable filter selection carrying a code, type, optional value and range bounds.
 */
package app.model

import java.io.Serializable

class FilterValue(
    var code: String,
    var type: Int,
    var value: String? = null,
    var rangeValue: Array<Long>
) : Serializable
