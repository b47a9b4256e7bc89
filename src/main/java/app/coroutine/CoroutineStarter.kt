/*
 * Starts suspending lambdas on the calling thread and routes their outcome. The two start
 * functions run the block with the continuation returned by probeCreated, with calls to b0_2.c and
 * b0_2.a on the completion's context around it. They then resume that continuation with the thrown
 * error or with a result that did not suspend. runUndispatched instead returns the outcome to its
 * caller: it passes a finished result through the coroutine's i0 and maps the answer to
 * suspension, a rethrown cause or an unwrapped value.
 */
package app.coroutine

import jobs.CompletedWithError
import jobs.JobStates
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlinx.coroutines.internal.b0_2
import kotlinx.coroutines.internal.v_2
import probes.CoroutineProbes

object CoroutineStarter {
    // 在当前线程直接启动协程，异常通过 completion 返回
    fun startCoroutine(
        block: (Continuation<Any?>) -> Any?,
        completion: Continuation<Any?>
    ) {
        val holder = CoroutineProbes.probeCreated(completion)
        val result = try {
            val context = completion.context
            // The value returned by c is handed back to a in finally, so the pair stays balanced
            // even when the block throws.
            val oldValue = b0_2.c(context, null)
            try {
                block.invoke(holder)
            } finally {
                b0_2.a(context, oldValue)
            }
        } catch (e: Throwable) {
            holder.resumeWith(Result.failure(e))
            return
        }
        // A block that suspended resumes holder later itself, so only a direct result is delivered
        // here.
        if (result !== COROUTINE_SUSPENDED) {
            holder.resumeWith(Result.success(result))
        }
    }

    fun startCoroutineWithReceiver(
        block: (Any?, Continuation<Any?>) -> Any?,
        receiver: Any?,
        completion: Continuation<Any?>
    ) {
        val holder = CoroutineProbes.probeCreated(completion)
        val result = try {
            val context = completion.context
            val oldValue = b0_2.c(context, null)
            try {
                block.invoke(receiver, holder)
            } finally {
                b0_2.a(context, oldValue)
            }
        } catch (e: Throwable) {
            holder.resumeWith(Result.failure(e))
            return
        }
        if (result !== COROUTINE_SUSPENDED) {
            holder.resumeWith(Result.success(result))
        }
    }

    // 在当前线程执行 block，挂起时返回 COROUTINE_SUSPENDED
    fun runUndispatched(
        coroutine: v_2<Any?>,
        receiver: Any?,
        block: (Any?, v_2<Any?>) -> Any?
    ): Any? = try {
        block.invoke(receiver, coroutine)
    } catch (e: Throwable) {
        CompletedWithError(e)
    }.let { result ->
        if (result === COROUTINE_SUSPENDED) COROUTINE_SUSPENDED else {
            val state = coroutine.i0(result)
            if (state === JobStates.PENDING_STATE)
                COROUTINE_SUSPENDED
            else if (state is CompletedWithError)
                throw state.cause
            else
                JobStates.unwrap(state)
        }
    }


}
