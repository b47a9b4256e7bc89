/*
 * Event payload carrying a channel post type, source fragment name, map flag and search title.
 */
package post.event

import com.dratato.pd.app.post.logic.dao.model.ChannelPostTypeDO

data class ChangeChannelEvent(
    val postType: ChannelPostTypeDO,
    val fromFragment: String,
    val showMap: Boolean,
    val searchTitle: String
)
