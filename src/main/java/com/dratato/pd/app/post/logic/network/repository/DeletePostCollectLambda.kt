/*
 * Stores a post id and calls RemoteApi.deletePostCollect with it on each invocation.
 */
package com.dratato.pd.app.post.logic.network.repository

import app.network.RemoteApi

class DeletePostCollectLambda(private val postId: Long) {
    suspend operator fun invoke() {
        RemoteApi.deletePostCollect(postId)
    }
}
