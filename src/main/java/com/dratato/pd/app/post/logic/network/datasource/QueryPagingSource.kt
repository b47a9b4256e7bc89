/*
 * Loads posts of a category page by page from RemoteApi and adds status placeholder items: one in
 * front of the first page and, at the end, an optional padding item plus an item holding the total
 * count. Constructor flags choose which of these are added, and page numbers from 1 are the keys.
 */
package com.dratato.pd.app.post.logic.network.datasource

import androidx.paging.PagingSource
import androidx.paging.PagingState
import com.blankj.utilcode.util.LogUtils
import app.model2.PostQueryDTO
import app.network.RemoteApi
import app.vo.PostInfo

class QueryPagingSource(
    private val queryDto: PostQueryDTO,
    private val category: Int,
    private val prependStatus: Boolean,
    private val padLastPage: Boolean,
    private val padOddTotal: Boolean
) : PagingSource<Int, PostInfo>() {
    override fun getRefreshKey(state: PagingState<Int, PostInfo>): Int? {
        return null
    }

    override suspend fun load(params: LoadParams<Int>): LoadResult<Int, PostInfo> {
        return try {
            val key = params.key ?: 1
            val response = RemoteApi.queryPostByType(queryDto, category, key, params.loadSize)
            // On the first page, put a placeholder item carrying the query status in front
            if (prependStatus && response.data.isNotEmpty() && key == 1) {
                // Only a non-empty first page gets this item, so an empty result stays empty.
                response.data = listOf(
                    PostInfo(
                        status = queryDto.status
                    )
                ) + response.data
            }
            // After the last page, pad an odd total to even if requested, then append the total count item
            if (padLastPage && response.pageIndex >= response.totalPages && response.data.isNotEmpty()) {
                // Example: with padOddTotal and total 7, one status item is added, then a count
                // item with lastPageCount 7.
                if (padOddTotal && response.total % 2 == 1) {
                    response.data = response.data + PostInfo(
                        status = queryDto.status
                    )
                }
                response.data = response.data + PostInfo(
                    status = queryDto.status,
                    lastPageCount = response.total
                )
            }

            // A one-page result is both first and last, so it may get both the leading item and
            // the trailing items.
            return LoadResult.Page(
                data = response.data,
                prevKey = if (key == 1) null else key - 1,
                nextKey = if (response.pageIndex < response.totalPages) key + 1 else null
            )
        } catch (ex: Exception) {
            LogUtils.e(ex.message)
            LoadResult.Error(ex)
        }
    }
}
