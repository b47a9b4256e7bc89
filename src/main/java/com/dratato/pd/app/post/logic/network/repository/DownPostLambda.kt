/*
 * Calls RemoteApi.downPost with the stored post id when invoked.
 */
package com.dratato.pd.app.post.logic.network.repository

import app.network.RemoteApi

class DownPostLambda(private val postId: Long) {
    suspend operator fun invoke() {
        RemoteApi.downPost(postId)
    }
}
