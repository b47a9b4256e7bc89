/*
 * Text field model with input restrictions (digits only, email, letters and digits), a character
 * limit, line counts defaulting to one and a local copy dictionary key.
 */
package app.form

import app.common.EditComponentType

class TextField : FormField(EditComponentType.TEXT) {
    /**
     * 是否只允许为数字
     */
    var onlyNum: Boolean = false
    /**
     * 是否是电子邮件地址
     */
    var isEmail: Boolean = false
    /**
     * 是否只允许为字母和数字
     */
    var onlyAlphaNum: Boolean = false
    /**
     * 字符最大数
     */
    var limit: Int = 0
    /**
     * 最小行数
     */
    var minLines: Int = 1
    /**
     * 最大行数
     */
    var maxLines: Int = 1
    /**
     * 本地复制字典键
     */
    var localCopyKey: String = ""
}
