/*
 * Passes the stored user id and LocationInfo to RemoteApi.saveUserLocation on each invocation,
 * returning nothing.
 */
package com.dratato.pd.app.post.logic.network.repository

import app.model2.LocationInfo
import app.network.RemoteApi

class SaveUserLocationLambda(
    private val userId: Long,
    private val location: LocationInfo
) {
    suspend operator fun invoke() {
        RemoteApi.saveUserLocation(userId, location)
    }
}
