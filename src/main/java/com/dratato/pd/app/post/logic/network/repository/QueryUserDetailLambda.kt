/*
 * Returns the result of RemoteApi.queryUserDetail for the stored user id.
 */
package com.dratato.pd.app.post.logic.network.repository

import app.network.RemoteApi

class QueryUserDetailLambda(private val userId: Long) {
    suspend operator fun invoke() = RemoteApi.queryUserDetail(userId)
}
