/*
 * Room entity for a postDraft row holding draft text.
 */
package com.dratato.pd.app.post.logic.dao.model

import androidx.room.Entity

/**
 * The composite key allows one row per kindCode and userId pair.
 */
@Entity(tableName = "postDraft", primaryKeys = ["kindCode", "userId"])
data class PostDraftDO(
    val postType: Int,
    val kindCode: String,
    var draft: String,
    val userId: Long
)
