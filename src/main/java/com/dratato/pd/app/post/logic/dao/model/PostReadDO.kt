/*
 * Room row recording that one user has read one post; the composite key allows one row per pair.
 */
package com.dratato.pd.app.post.logic.dao.model

import androidx.room.Entity

@Entity(
    tableName = "postRead",
    primaryKeys = ["postId", "userName"],
)
data class PostReadDO(
    val postId: Long,
    val userName: String
)
