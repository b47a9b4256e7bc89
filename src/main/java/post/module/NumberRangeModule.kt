/*
 * Range counterpart typed NUMBER_RANGE; it adds only a nullable unit, which stays null until set
 * after construction.
 */
package post.module

import app.common.EditComponentType
import com.dratato.pd.app.post.logic.dao.model.ChannelPostTypeDO

class NumberRangeModule(moduleCode: String, postType: ChannelPostTypeDO) : PostModule(
        moduleType = EditComponentType.NUMBER_RANGE, moduleCode = moduleCode,
        postType = postType
) {
    var unit: String? = null
}
