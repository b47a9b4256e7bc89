/*
 * Runs a suspend block through RunCatchingCoroutine inside a new coroutineScope and emits the
 * resulting Result into the given LiveDataScope.
 */
package com.dratato.pd.app.post.logic.network.repository

import androidx.lifecycle.LiveDataScope
import kotlinx.coroutines.coroutineScope

@Suppress("FunctionName")
class LiveDataFetchCoroutine(private val block: suspend () -> Any?) {

    suspend operator fun invoke(scope: LiveDataScope<Result<Any?>>) {
        val result = try {
            coroutineScope {
                RunCatchingCoroutine(block).invoke(this)
            }
        } catch (e: Exception) {
            Result.failure(e)
        }
        scope.emit(result)
    }
}
