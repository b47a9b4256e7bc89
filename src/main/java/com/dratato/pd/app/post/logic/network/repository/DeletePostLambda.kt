/*
 * Forwards the stored post id and status to RemoteApi.deletePost when invoked.
 */
package com.dratato.pd.app.post.logic.network.repository

import app.network.RemoteApi

class DeletePostLambda(private val postId: Long, private val status: Int) {
    suspend operator fun invoke() {
        RemoteApi.deletePost(postId, status)
    }
}
