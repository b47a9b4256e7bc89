/*
 * Returns a SynchronizedLazy, so the initializer runs under a lock.
 */
package app.common.util

fun <T> lazy(initializer: () -> T): Lazy<T> {
    return SynchronizedLazy(initializer)
}
