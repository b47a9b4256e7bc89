/*
 * Select field model with a dictionary code; Gson maps the multi-select flag to the JSON key
 * isMult.
 */
package app.form

import app.common.EditComponentType
import com.google.gson.annotations.SerializedName

class SelectField : FormField(EditComponentType.SELECT) {
    /**
     * 是否多选
     */
    @SerializedName("isMult")
    var isMulti: Boolean = false
    /**
     * 字典代码
     */
    var dictCode: String = ""

}
