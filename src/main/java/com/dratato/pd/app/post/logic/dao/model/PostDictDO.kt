/*
 * Room entity for one postDict row, keyed by code.
 */
package com.dratato.pd.app.post.logic.dao.model

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * iconUrl and deepCount map to columns icon_url and deep, so raw queries must use those names.
 */
@Entity(tableName = "postDict")
data class PostDictDO(
    @PrimaryKey val code: String,
    val parentCode: String,
    val name: String,
    @ColumnInfo(name = "icon_url") val iconUrl: String? = null,
    @ColumnInfo(name = "deep") val deepCount: Int,
    val remark: String? = null,
    val sort: Int
)
