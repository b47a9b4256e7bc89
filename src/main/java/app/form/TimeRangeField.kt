/*
 * Time range field model with the same string format and limits as the single time field.
 */
package app.form

import app.common.EditComponentType

class TimeRangeField : FormField(EditComponentType.TIME_RANGE) {
    /**
     * 时间格式
     */
    var timeFormat: String = ""
    /**
     * 最小时间
     */
    var minTime: String = ""
    /**
     * 最大时间
     */
    var maxTime: String = ""
}
