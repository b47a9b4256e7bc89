/*
 * Holds a nullable channel kind and whether it is selected.
 */
package app.publish

import com.dratato.pd.app.post.logic.dao.model.ChannelKindDO

data class PublishChannelFilterItem(
    val kind: ChannelKindDO?,
    val isSelected: Boolean
)
