/*
 * Casts to T, or throws ClassCastException. Null is never an instance, so null always throws.
 */
package app.util2

import kotlin.reflect.KClass

fun <T : Any> KClass<T>.cast(data: Any?): T {
    if (isInstance(data)) return data as T
    throw ClassCastException("Value cannot be cast to $qualifiedName")
}
