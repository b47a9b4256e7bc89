/*
 * Forwards the stored phone string to RemoteApi.updatePhone when invoked as a suspend function.
 */
package com.dratato.pd.app.post.logic.network.repository

import app.network.RemoteApi

@Suppress("FunctionName")
class UpdatePhoneCoroutine(private val phone: String) {

    suspend operator fun invoke() = RemoteApi.updatePhone(phone)
}
