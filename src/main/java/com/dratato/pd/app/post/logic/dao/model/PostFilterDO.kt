/*
 * Room entity storing post filter options, keyed by the pair of type and moduleCode.
 */
package com.dratato.pd.app.post.logic.dao.model

import androidx.room.Entity
import androidx.room.Ignore

@Entity(
    tableName = "postFilter",
    primaryKeys = ["type", "moduleCode"]
)
data class PostFilterDO(
    val type: Int,
    val moduleCode: String,
    val moduleName: String,
    val moduleType: Int,
    val moduleValue: String,
    val remark: String?,
    val sort: Int
) {
    /**
     * Room does not store this selection flag, so rows loaded from the table start unchecked.
     */
    @Ignore
    var isChecked: Boolean = false
}
