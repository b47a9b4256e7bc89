/*
 * Sends the stored user id and UserDTO to RemoteApi.saveUser when invoked, returning nothing.
 */
package com.dratato.pd.app.post.logic.network.repository

import app.model2.UserDTO
import app.network.RemoteApi

class SaveUserLambda(
    private val userId: Long,
    private val user: UserDTO
) {
    suspend operator fun invoke() {
        RemoteApi.saveUser(userId, user)
    }
}
