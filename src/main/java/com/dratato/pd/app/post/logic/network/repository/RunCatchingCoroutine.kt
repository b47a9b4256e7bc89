/*
 * Runs a suspend block in an async child of the caller's scope via RunBlockCoroutine, wrapping its
 * value in Result.success or a RuntimeException in Result.failure.
 */
package com.dratato.pd.app.post.logic.network.repository

import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async

@Suppress("FunctionName")
class RunCatchingCoroutine(private val block: suspend () -> Any?) {

    suspend operator fun invoke(scope: CoroutineScope): Result<Any?> = try {
        Result.success(scope.async {
            RunBlockCoroutine(block).invoke()
        }.await())
    } catch (e: CancellationException) {
        throw e
    } catch (e: RuntimeException) {
        Result.failure(e)
    }
}
