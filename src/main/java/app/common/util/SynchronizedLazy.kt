package app.common.util

import java.io.Serializable

class SynchronizedLazy<out T>(initializer: () -> T, lock: Any? = null) : Lazy<T>, Serializable {
    private var initializer: (() -> T)? = initializer
    /**
     * A sentinel rather than null, so a null result still counts as initialized. Volatile lets the
     * lock-free read see a value published under the lock.
     */
    @Volatile private var _value: Any? = UninitializedValue
    private val lock = lock ?: this

    override val value: T
        get() {
            val value = _value
            if (value !== UninitializedValue) {
                @Suppress("UNCHECKED_CAST")
                return value as T
            }

            return synchronized(lock) {
                // Re-read under the lock so that two racing callers run the initializer only once.
                val value2 = _value
                if (value2 !== UninitializedValue) {
                    @Suppress("UNCHECKED_CAST") (value2 as T)
                } else {
                    val typedValue = initializer!!()
                    _value = typedValue
                    // Released after success. If the initializer throws, _value stays unset and
                    // the next access retries.
                    initializer = null
                    typedValue
                }
            }
        }

    override fun isInitialized(): Boolean = _value !== UninitializedValue

    /**
     * Does not force initialization.
     */
    override fun toString(): String =
        if (isInitialized()) value.toString() else "Lazy value not initialized yet."

    // Serialized as a holder of the value currently returned by this Lazy instance.
    private fun writeReplace(): Any = SerializedValue<T>(value)
}

/**
 * Marks a SynchronizedLazy whose initializer has not run yet.
 */
internal object UninitializedValue

/**
 * What a SynchronizedLazy becomes when serialized: an initialized Lazy of the value it held.
 */
private class SerializedValue<out T>(override val value: T) : Lazy<T>, Serializable {
    override fun isInitialized(): Boolean = true
}
