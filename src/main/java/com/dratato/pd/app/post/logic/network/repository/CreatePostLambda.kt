/*
 * Sends the stored PostInfoDTO through RemoteApi.createPost and returns whatever that call
 * returns.
 */
package com.dratato.pd.app.post.logic.network.repository

import app.model2.PostInfoDTO
import app.network.RemoteApi

class CreatePostLambda(private val postInfo: PostInfoDTO) {
    suspend operator fun invoke() = RemoteApi.createPost(postInfo)
}
