/*
 * Adds suppressed exceptions through a Throwable method found by reflection, so the call does
 * nothing when no such method exists. It also supplies a thread-local random source. Both methods
 * are open for subclasses to override.
 */
package support.throwable

import app.random.AbstractRandom
import app.random.ThreadLocalRandomSource
import java.lang.reflect.Method

open class SuppressionHelper {

    open fun addSuppressedSafely(cause: Throwable, exception: Throwable) {
        // When the lookup found nothing, invoke is skipped and the exception is dropped.
        ThrowableMethods.addSuppressedMethod?.invoke(cause, exception)
    }

    open fun createStrategy(): AbstractRandom {
        return ThreadLocalRandomSource()
    }

    // Throwable methods looked up by reflection
    object ThrowableMethods {
        @JvmField
        val addSuppressedMethod: Method?
        @JvmField
        val getSuppressedMethod: Method?

        init {
            val throwableMethods = Throwable::class.java.methods
            // Matched by name and last parameter type; firstOrNull leaves null when nothing
            // matches.
            addSuppressedMethod = throwableMethods.firstOrNull {
                it.name == "addSuppressed" && it.parameterTypes.lastOrNull() == Throwable::class.java
            }
            getSuppressedMethod = throwableMethods.firstOrNull {
                it.name == "getSuppressed"
            }
        }
    }
}
