/*
 * Number range field model with labels for both ends, shared Long bounds and decimal precision,
 * defaulting to empty or zero.
 */
package app.form

import app.common.EditComponentType

class NumberRangeField : FormField(EditComponentType.NUMBER_RANGE) {
    /**
     * 最小值名称
     */
    var minName: String = ""
    /**
     * 最大值名称
     */
    var maxName: String = ""
    /**
     * 最小值
     */
    var minValue: Long = 0L
    /**
     * 最大值
     */
    var maxValue: Long = 0L
    /**
     * 小数点精度
     */
    var fractionalDigit: Int = 0
}
