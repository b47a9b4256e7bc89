/*
 * Builds a PostModule whose type is always CHANNEL_SELECT; code and post type pass straight to the
 * base constructor.
 */
package post.module

import app.common.EditComponentType
import com.dratato.pd.app.post.logic.dao.model.ChannelPostTypeDO

class ChannelSelectModule(moduleCode: String, postType: ChannelPostTypeDO) : PostModule(
        moduleType = EditComponentType.CHANNEL_SELECT,
        moduleCode = moduleCode,
        postType = postType
)
