package post.module

import app.common.EditComponentType
import com.dratato.pd.app.post.logic.dao.model.ChannelPostTypeDO

/**
 * Sets the module type to SELECT; everything else, including items and counts, comes from
 * PostModule defaults.
 */
class SelectModule(moduleCode: String, postType: ChannelPostTypeDO) : PostModule(
        moduleType = EditComponentType.SELECT, moduleCode = moduleCode,
        postType = postType
)
