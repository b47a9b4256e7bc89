/*
 * Gives each thread its own lazily created java.util.Random, so no generator is shared between
 * threads.
 */
package app.random

import java.util.Random

internal class ThreadLocalRandomSource() : DelegatingRandom() {
    private val implStorage = RandomHolder()
    public override val random: Random get() = implStorage.get()

    private class RandomHolder : ThreadLocal<Random>() {
        override fun initialValue(): Random = Random()
    }
}
