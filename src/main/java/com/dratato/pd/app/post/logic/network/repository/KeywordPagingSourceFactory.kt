/*
 * Creates a new KeywordPagingSource for the stored nickname, which may be null, each time it is
 * invoked.
 */
package com.dratato.pd.app.post.logic.network.repository

import androidx.paging.PagingSource
import com.dratato.pd.app.post.logic.network.datasource.KeywordPagingSource
import app.vo.UserVO

class KeywordPagingSourceFactory(private val nickname: String?) :
    () -> PagingSource<Int, UserVO> {
    override fun invoke(): PagingSource<Int, UserVO> = KeywordPagingSource(nickname)
}
