/*
 * Pages users matching an optional keyword into the Paging library through
 * RemoteApi.queryUserFocuses, using page numbers from 1 as keys.
 */
package com.dratato.pd.app.post.logic.network.datasource

import androidx.paging.PagingSource
import androidx.paging.PagingState
import com.blankj.utilcode.util.LogUtils
import app.network.RemoteApi
import app.vo.UserVO

class KeywordPagingSource(
    private val keyword: String?
) : PagingSource<Int, UserVO>() {
    /**
     * With no refresh key, a refresh reloads from page 1.
     */
    override fun getRefreshKey(state: PagingState<Int, UserVO>): Int? {
        return null
    }

    override suspend fun load(params: LoadParams<Int>): LoadResult<Int, UserVO> {
        return try {
            val key = params.key ?: 1
            val response = RemoteApi.queryUserFocuses(key, keyword, params.loadSize)
            // Page 1 has no prevKey, and nextKey stops once pageIndex reaches totalPages.
            return LoadResult.Page(
                data = response.data,
                prevKey = if (key == 1) null else key - 1,
                nextKey = if (response.pageIndex < response.totalPages) key + 1 else null
            )
        } catch (ex: Exception) {
            LogUtils.e(ex.stackTrace)
            // The exception is logged and returned as a load error instead of being thrown to the
            // collector.
            LoadResult.Error(ex)
        }
    }
}
