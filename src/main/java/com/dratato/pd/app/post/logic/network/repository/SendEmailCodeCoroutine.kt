/*
 * Passes a stored email address to RemoteApi.forgetPassword when invoked as a suspend function.
 */
package com.dratato.pd.app.post.logic.network.repository

import app.network.RemoteApi

@Suppress("FunctionName")
class SendEmailCodeCoroutine(private val email: String) {

    suspend operator fun invoke() = RemoteApi.forgetPassword(email)
}
