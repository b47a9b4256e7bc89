/*
 * Holds grant type, username and code and passes them in that order to RemoteApi.registerWechat,
 * returning its result.
 */
package com.dratato.pd.app.post.logic.network.repository

import app.network.RemoteApi

class RegisterWechatLambda(
    private val grantType: String, private val username: String, private val code: String
) {
    suspend operator fun invoke() = RemoteApi.registerWechat(grantType, username, code)
}
