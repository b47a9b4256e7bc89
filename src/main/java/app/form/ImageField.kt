/*
 * Image field model with a maximum count and a lateinit item list.
 */
package app.form

import app.common.EditComponentType

class ImageField : FormField(EditComponentType.IMAGE) {
    /**
     * 最大数量
     */
    var size: Int = 0
    /**
     * 明细项
     */
    lateinit var items: List<ImageItem>
}
