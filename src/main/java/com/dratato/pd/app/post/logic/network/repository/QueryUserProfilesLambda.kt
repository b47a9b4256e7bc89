/*
 * Returns the result of RemoteApi.queryUserProfiles for the stored user id.
 */
package com.dratato.pd.app.post.logic.network.repository

import app.network.RemoteApi

class QueryUserProfilesLambda(private val userId: Long) {
    suspend operator fun invoke() = RemoteApi.queryUserProfiles(userId)
}
