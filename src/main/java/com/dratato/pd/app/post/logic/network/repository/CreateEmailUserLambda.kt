/*
 * Keeps a UserDTO and, when invoked from a coroutine, passes it to RemoteApi.createEmailUser.
 */
package com.dratato.pd.app.post.logic.network.repository

import app.model2.UserDTO
import app.network.RemoteApi

class CreateEmailUserLambda(private val user: UserDTO) {
    suspend operator fun invoke() {
        RemoteApi.createEmailUser(user)
    }
}
