/*
 * Pins the module type to NUMBER and adds unit and hint, both mutable and null until assigned
 * after construction.
 */
package post.module

import app.common.EditComponentType
import com.dratato.pd.app.post.logic.dao.model.ChannelPostTypeDO

class NumberModule(moduleCode: String, postType: ChannelPostTypeDO) : PostModule(
        moduleType = EditComponentType.NUMBER, moduleCode = moduleCode,
        postType = postType
) {
    var unit: String? = null
    var hint: String? = null
}
