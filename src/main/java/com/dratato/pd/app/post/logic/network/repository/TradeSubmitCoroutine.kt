/*
 * Forwards the stored UserTradeDTO to RemoteApi.saveUserTrade and returns that call's result when
 * invoked.
 */
package com.dratato.pd.app.post.logic.network.repository

import app.model2.UserTradeDTO
import app.network.RemoteApi

@Suppress("FunctionName")
class TradeSubmitCoroutine(private val tradeDTO: UserTradeDTO) {

    suspend operator fun invoke() = RemoteApi.saveUserTrade(tradeDTO)
}
