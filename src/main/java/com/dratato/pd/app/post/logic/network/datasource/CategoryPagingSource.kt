/*
 * Supplies posts of one category to the Paging library, requesting numbered pages from RemoteApi
 * with the stored query and category. Keys are page numbers starting at 1, and any exception
 * becomes an error result.
 */
package com.dratato.pd.app.post.logic.network.datasource

import androidx.paging.PagingSource
import androidx.paging.PagingState
import com.blankj.utilcode.util.LogUtils
import app.model2.PostQueryDTO
import app.network.RemoteApi
import app.vo.PostInfo

class CategoryPagingSource(
    private val queryDto: PostQueryDTO,
    private val category: Int
) : PagingSource<Int, PostInfo>() {
    /**
     * Returning null makes every refresh restart from page 1.
     */
    override fun getRefreshKey(state: PagingState<Int, PostInfo>): Int? {
        return null
    }

    override suspend fun load(params: LoadParams<Int>): LoadResult<Int, PostInfo> {
        return try {
            val key = params.key ?: 1
            val response = RemoteApi.queryPostWithFilter(queryDto,key, params.loadSize,category)
            // Keys step by one and page 1 has no previous key; with pageIndex 2 of totalPages 2,
            // nextKey is null and appending stops.
            return LoadResult.Page(
                data = response.data,
                prevKey = if (key == 1) null else key - 1,
                nextKey = if (response.pageIndex < response.totalPages) key + 1 else null
            )
        } catch (ex: Exception) {
            LogUtils.e(ex.stackTrace)
            LoadResult.Error(ex)
        }
    }
}
