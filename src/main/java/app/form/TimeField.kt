/*
 * Time field model; the format and the time limits are kept as strings, empty by default.
 */
package app.form

import app.common.EditComponentType

class TimeField : FormField(EditComponentType.TIME) {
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
