/*
 * Returns the result of RemoteApi.queryUserLocation for the stored user id.
 */
package com.dratato.pd.app.post.logic.network.repository

import app.network.RemoteApi

class QueryUserLocationLambda(private val userId: Long) {
    suspend operator fun invoke() = RemoteApi.queryUserLocation(userId)
}
