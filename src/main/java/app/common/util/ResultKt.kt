package app.common.util

/**
 * 返回表示异常的失败。
 *
 * @param exception [Throwable] 异常。
 */
inline fun <T> failure(exception: Throwable): Result<T> = Result.failure(exception)

/**
 * 当结果表示异常的失败时，抛出异常。
 */
inline fun Result<*>.throwOnFailure() {
    // Does nothing on success and rethrows the stored exception as it is.
    exceptionOrNull()?.let { throw it }
}
