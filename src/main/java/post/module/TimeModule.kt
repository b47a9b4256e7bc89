package post.module

import app.common.EditComponentType
import com.dratato.pd.app.post.logic.dao.model.ChannelPostTypeDO

/**
 * Sets the module type to TIME and inherits items and counts from PostModule unchanged.
 */
class TimeModule(moduleCode: String, postType: ChannelPostTypeDO) : PostModule(
        moduleType = EditComponentType.TIME, moduleCode = moduleCode,
        postType = postType
)
