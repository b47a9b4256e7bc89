/*
 * Room entity for one channelKind row, keyed by id.
 */
package com.dratato.pd.app.post.logic.dao.model

import androidx.room.Entity
import androidx.room.Ignore
import app.common.ChannelType

@Entity(tableName = "channelKind", primaryKeys = ["id"])
data class ChannelKindDO(
    val id: Long,
    val code: String,
    val name: String,
    val forAudit: Int = 0,
    val sort: Int
){
    /**
     * Not a column; reading it before assignment throws, and equals and copy ignore it.
     */
    @Ignore
    lateinit var kindEnum: ChannelType
}
