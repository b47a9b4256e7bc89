/*
 * Binds a post id and day count, then forwards both to RemoteApi.publishPost when invoked.
 */
package com.dratato.pd.app.post.logic.network.repository

import app.network.RemoteApi

class PublishPostLambda(
    private val postId: Long,
    private val days: Int
) {
    suspend operator fun invoke() {
        RemoteApi.publishPost(postId, days)
    }
}
