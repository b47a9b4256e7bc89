/*
 * Holds one text and sends it to RemoteApi.auditText on each suspend call.
 */
package com.dratato.pd.app.post.logic.network.repository

import app.network.RemoteApi

class AuditTextLambda(private val text: String) {
    suspend operator fun invoke() {
        RemoteApi.auditText(text)
    }
}
