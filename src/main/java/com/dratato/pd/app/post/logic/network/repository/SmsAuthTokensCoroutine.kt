/*
 * Forwards the stored GetSmsAuthTokensDTO to RemoteApi.getSmsAuthTokens and returns that call's
 * result when invoked.
 */
package com.dratato.pd.app.post.logic.network.repository

import app.model2.GetSmsAuthTokensDTO
import app.network.RemoteApi

@Suppress("FunctionName")
class SmsAuthTokensCoroutine(private val params: GetSmsAuthTokensDTO) {

    suspend operator fun invoke() = RemoteApi.getSmsAuthTokens(params)
}
