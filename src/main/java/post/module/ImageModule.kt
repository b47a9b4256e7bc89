/*
 * Creates an IMAGE post module with no extra state, so items starts empty and counts starts as a
 * single 0.
 */
package post.module

import app.common.EditComponentType
import com.dratato.pd.app.post.logic.dao.model.ChannelPostTypeDO

class ImageModule(
        moduleCode: String,
        postType: ChannelPostTypeDO
) : PostModule(
        moduleType = EditComponentType.IMAGE,
        moduleCode = moduleCode,
        postType = postType
)
