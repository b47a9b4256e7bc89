package post.module

import app.common.EditComponentType
import com.dratato.pd.app.post.logic.dao.model.ChannelPostTypeDO

/**
 * Sets the module type to TEXT and passes code and post type through without adding state.
 */
class TextModule(moduleCode: String, postType: ChannelPostTypeDO) : PostModule(
        moduleType = EditComponentType.TEXT, moduleCode = moduleCode,
        postType = postType
)
