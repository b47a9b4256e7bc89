/*
 * Room entity storing a post search keyword with its type; inserting with id 0 lets Room assign
 * the id.
 */
package com.dratato.pd.app.post.logic.dao.model

import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = "searchPostHistory")
data class SearchPostHistoryDO(
    @PrimaryKey(autoGenerate = true) val id: Long = 0,
    val keyWord: String,
    val type: Int,
)
