/*
 * Supplies paging sources of PostInfo for one fixed types string, in the shape of a function that
 * a pager can call.
 */
package com.dratato.pd.app.post.logic.network.repository

import androidx.paging.PagingSource
import com.dratato.pd.app.post.logic.network.datasource.TypesPagingSource
import app.vo.PostInfo

class TypesPagingSourceFactory(private val types: String) : () -> PagingSource<Int, PostInfo> {
    /**
     * Builds a new source on each call, because Paging needs a fresh PagingSource after every
     * invalidation.
     */
    override fun invoke(): PagingSource<Int, PostInfo> {
        return TypesPagingSource(types)
    }
}
