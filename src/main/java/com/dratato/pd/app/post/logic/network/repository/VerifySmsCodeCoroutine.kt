/*
 * Holds an SMS code, phone number and SMS token and forwards all three to RemoteApi.verifySmsCode
 * when invoked.
 */
package com.dratato.pd.app.post.logic.network.repository

import app.network.RemoteApi

@Suppress("FunctionName")
class VerifySmsCodeCoroutine(
    private val smsCode: String,
    private val phoneNumber: String,
    private val smsToken: String
) {

    suspend operator fun invoke() = RemoteApi.verifySmsCode(smsCode, phoneNumber, smsToken)
}
