/*
 * Passes the stored user id and UserProfileDTO to RemoteApi.saveUserProfiles on each invocation,
 * returning nothing.
 */
package com.dratato.pd.app.post.logic.network.repository

import app.model2.UserProfileDTO
import app.network.RemoteApi

class SaveUserProfilesLambda(
    private val userId: Long,
    private val profile: UserProfileDTO
) {
    suspend operator fun invoke() {
        RemoteApi.saveUserProfiles(userId, profile)
    }
}
