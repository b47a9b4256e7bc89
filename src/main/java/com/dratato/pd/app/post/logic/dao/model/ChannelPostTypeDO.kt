/*
 * Room entity for one channelPostType row, keyed by id, with two enum fields that are not stored.
 */
package com.dratato.pd.app.post.logic.dao.model

import androidx.room.Entity
import androidx.room.Ignore
import app.common.ChannelType
import app.common.TabType

@Entity(tableName = "channelPostType", primaryKeys = ["id"])
data class ChannelPostTypeDO(
    val id: Long,
    val kindId: Long,
    val code: Int,
    val name: String,
    val viewType: String,
    val isAll: Int = 0,
    val forAudit: Int = 0,
    val sort: Int
){
    /**
     * Like the field below, this is not stored and must be set before any read, or the lateinit
     * access throws.
     */
    @Ignore
    lateinit var kindEnum: ChannelType
    @Ignore
    lateinit var viewTypeEnum: TabType
}
