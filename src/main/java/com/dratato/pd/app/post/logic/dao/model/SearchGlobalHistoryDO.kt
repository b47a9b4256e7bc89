/*
 * Room entity storing one global search keyword per row; only the generated id is unique, so
 * keywords may repeat.
 */
package com.dratato.pd.app.post.logic.dao.model

import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = "searchGlobalHistory")
data class SearchGlobalHistoryDO(
    @PrimaryKey(autoGenerate = true) val id: Long = 0,
    val keyWord: String,
)
