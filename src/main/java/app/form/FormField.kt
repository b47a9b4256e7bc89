/*
 * Common base of the serializable form field models: each subclass passes its component type to
 * the constructor and inherits code, names, hint and a required flag that defaults to true.
 */
package app.form

import app.common.EditComponentType
import java.io.Serializable

abstract class FormField(var type: EditComponentType) : Serializable {
    /**
     * 字段代码
     */
    var code: String = ""
    /**
     * 字段名称
     */
    var name: String = ""
    /**
     * 简化字段名称
     */
    var shortName: String = ""
    /**
     * 是否必填
     */
    var required: Boolean = true
    /**
     * 提示信息
     */
    var remark: String = ""
}
