/*
 * Builds a fresh CategoryPagingSource from the stored query and group flag on every invocation,
 * since a PagingSource cannot be reused once invalidated.
 */
package com.dratato.pd.app.post.logic.network.repository

import androidx.paging.PagingSource
import app.model2.PostQueryDTO
import com.dratato.pd.app.post.logic.network.datasource.CategoryPagingSource
import app.vo.PostInfo

class CategoryPagingSourceFactory(private val params: PostQueryDTO, private val isGroup: Int) :
    () -> PagingSource<Int, PostInfo> {
    override fun invoke(): PagingSource<Int, PostInfo> = CategoryPagingSource(params, isGroup)
}
