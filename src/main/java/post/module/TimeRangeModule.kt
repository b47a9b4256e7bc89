package post.module

import app.common.EditComponentType
import com.dratato.pd.app.post.logic.dao.model.ChannelPostTypeDO

/**
 * Sets the module type to TIME_RANGE; unlike the number range, it adds no unit field.
 */
class TimeRangeModule(moduleCode: String, postType: ChannelPostTypeDO) : PostModule(
        moduleType = EditComponentType.TIME_RANGE, moduleCode = moduleCode,
        postType = postType
)
