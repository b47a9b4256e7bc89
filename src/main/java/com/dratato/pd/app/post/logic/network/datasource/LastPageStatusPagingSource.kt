/*
 * Loads paged posts for a query from RemoteApi and, when enabled, adds one placeholder post
 * carrying the query status after the final page's items. Page numbers from 1 act as keys, and
 * failures turn into error results.
 */
package com.dratato.pd.app.post.logic.network.datasource

import androidx.paging.PagingSource
import androidx.paging.PagingState
import com.blankj.utilcode.util.LogUtils
import app.model2.PostQueryDTO
import app.network.RemoteApi
import app.vo.PostInfo

class LastPageStatusPagingSource(
    private val queryDto: PostQueryDTO,
    private val appendStatus: Boolean
) : PagingSource<Int, PostInfo>() {
    /**
     * A null refresh key restarts refreshes at page 1, where prevKey is null.
     */
    override fun getRefreshKey(state: PagingState<Int, PostInfo>): Int? {
        return null
    }

    override suspend fun load(params: LoadParams<Int>): LoadResult<Int, PostInfo> {
        return try {
            val key = params.key ?: 1
            val response = RemoteApi.queryPostPage(queryDto,key, params.loadSize)
            // After the last page, append a placeholder item that only carries the query status
            if (appendStatus && response.pageIndex >= response.totalPages && response.data.isNotEmpty()) {
                // An empty last page gets no placeholder, so a query with no results yields an
                // empty page.
                response.data = response.data + PostInfo(
                    status = queryDto.status
                )
            }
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
