/*
 * Room entity storing post sort options, keyed by the pair of type and value.
 */
package com.dratato.pd.app.post.logic.dao.model

import androidx.room.Entity
import androidx.room.Ignore

@Entity(
    tableName = "postSort",
    primaryKeys = ["type", "value"]
)
data class PostSortDO(
    val type: Int,
    val label: String,
    val value: String,
    val remark: String?,
    val sort: Int
) {
    /**
     * Room does not store this flag, so it starts false on every loaded row.
     */
    @Ignore
    var isChecked: Boolean = false
}
