/*
 * Pairs a post id with its PostInfoDTO and forwards both to RemoteApi.updatePost when invoked as a
 * suspend function.
 */
package com.dratato.pd.app.post.logic.network.repository

import app.model2.PostInfoDTO
import app.network.RemoteApi

@Suppress("FunctionName")
class UpdatePostCoroutine(private val postId: Long, private val postInfo: PostInfoDTO) {

    suspend operator fun invoke() = RemoteApi.updatePost(postId, postInfo)
}
