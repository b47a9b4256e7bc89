/*
 * Number field model with Long bounds, decimal precision and a unit code, all zero or empty by
 * default.
 */
package app.form

import app.common.EditComponentType

class NumberField : FormField(EditComponentType.NUMBER) {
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
    /**
     * 单位代码
     */
    var unitCode: String = ""
}
