/*
 * Calls RemoteApi.deleteUserFocus with the stored user id when invoked.
 */
package com.dratato.pd.app.post.logic.network.repository

import app.network.RemoteApi

class DeleteUserFocusLambda(private val userId: Long) {
    suspend operator fun invoke() {
        RemoteApi.deleteUserFocus(userId)
    }
}
