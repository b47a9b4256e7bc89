/*
 * Fixes the module type to ADDRESS and forwards the given code and post type unchanged to
 * PostModule.
 */
package post.module

import app.common.EditComponentType
import com.dratato.pd.app.post.logic.dao.model.ChannelPostTypeDO

class AddressModule(moduleCode: String, postType: ChannelPostTypeDO) : PostModule(
        moduleType = EditComponentType.ADDRESS, moduleCode = moduleCode,
        postType = postType
)
