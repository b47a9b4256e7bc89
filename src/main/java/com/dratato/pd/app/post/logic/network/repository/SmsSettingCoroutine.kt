/*
 * Forwards the stored integer smsType to RemoteApi.getSmsSetting when invoked as a suspend
 * function.
 */
package com.dratato.pd.app.post.logic.network.repository

import app.network.RemoteApi

@Suppress("FunctionName")
class SmsSettingCoroutine(private val smsType: Int) {

    suspend operator fun invoke() = RemoteApi.getSmsSetting(smsType)
}
