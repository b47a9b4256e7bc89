/*
 * Takes no arguments; each suspend invocation simply calls RemoteApi.deleteUser.
 */
package com.dratato.pd.app.post.logic.network.repository

import app.network.RemoteApi

class DeleteUserLambda {
    suspend operator fun invoke() {
        RemoteApi.deleteUser()
    }
}
