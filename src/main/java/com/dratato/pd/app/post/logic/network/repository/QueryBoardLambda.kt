/*
 * Binds a board type and returns RemoteApi.queryBoard's result when invoked.
 */
package com.dratato.pd.app.post.logic.network.repository

import app.network.RemoteApi

class QueryBoardLambda(
    private val type: Int
) {
    suspend operator fun invoke() = RemoteApi.queryBoard(type)
}
