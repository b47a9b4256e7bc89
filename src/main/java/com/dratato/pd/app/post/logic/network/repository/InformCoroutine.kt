/*
 * Sends a stored PostInformDTO through RemoteApi.informPost when the instance is invoked as a
 * suspend function.
 */
package com.dratato.pd.app.post.logic.network.repository

import app.model2.PostInformDTO
import app.network.RemoteApi

@Suppress("FunctionName")
class InformCoroutine(private val inform: PostInformDTO) {

    suspend operator fun invoke() = RemoteApi.informPost(inform)
}
