/*
 * Wraps a RemoteApi.getMobile call with a stored access token so it can be invoked as a suspend
 * function.
 */
package com.dratato.pd.app.post.logic.network.repository

import app.network.RemoteApi

@Suppress("FunctionName")
class GetMobileCoroutine(private val accessToken: String) {

    suspend operator fun invoke() = RemoteApi.getMobile(accessToken)
}
