/*
 * Room entity holding a template string for a post type; inserting with id 0 lets Room assign the
 * id.
 */
package com.dratato.pd.app.post.logic.dao.model

import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = "postTemplate")
data class PostTemplateDO(
    @PrimaryKey(autoGenerate = true) val id: Long = 0,
    val postType: Int,
    val template: String,
)
