/*
 * Room entity for one postDictItem row, keyed by code.
 */
package com.dratato.pd.app.post.logic.dao.model

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * shortName is stored in column short_name, and nullable fields default to null when omitted.
 */
@Entity(tableName = "postDictItem")
data class PostDictItemDO(
    @PrimaryKey val code: String,
    val dictCode: String,
    val name: String,
    @ColumnInfo(name = "short_name") val shortName: String? = null,
    val tag: String? = null,
    val remark: String? = null,
    val sort: Int
)
