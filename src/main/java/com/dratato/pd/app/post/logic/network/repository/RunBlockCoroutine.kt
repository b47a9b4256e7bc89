/*
 * Calls the stored suspend block directly and returns its value unchanged, catching nothing.
 */
package com.dratato.pd.app.post.logic.network.repository

@Suppress("FunctionName")
class RunBlockCoroutine(private val block: suspend () -> Any?) {

    suspend operator fun invoke() = block()
}
