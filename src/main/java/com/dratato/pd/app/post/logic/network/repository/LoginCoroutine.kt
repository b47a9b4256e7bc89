/*
 * Holds a grant type, username and password and passes them to RemoteApi.login when invoked as a
 * suspend function.
 */
package com.dratato.pd.app.post.logic.network.repository

import app.network.RemoteApi

@Suppress("FunctionName")
class LoginCoroutine(
    private val grantType: String,
    private val username: String,
    private val password: String
) {

    suspend operator fun invoke() = RemoteApi.login(grantType, username, password)
}
