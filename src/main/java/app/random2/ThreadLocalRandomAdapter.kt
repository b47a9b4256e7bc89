/*
 * Every call, including the random property, fetches ThreadLocalRandom.current() at the moment of
 * use. The adapter therefore holds no generator of its own, and each thread draws from its own
 * instance.
 */
package app.random2

import app.random.DelegatingRandom
import java.util.Random
import java.util.concurrent.ThreadLocalRandom

/**
 * [ThreadLocalRandom] 的适配器实现类，完全委托给 [ThreadLocalRandom] 的各个方法来生成随机数。
 */
internal class ThreadLocalRandomAdapter : DelegatingRandom() {
    override val random: Random
        get() = ThreadLocalRandom.current()

    override fun nextLong(bound: Long): Long = ThreadLocalRandom.current().nextLong(bound)

    override fun nextLong(from: Long, until: Long): Long = ThreadLocalRandom.current().nextLong(from, until)

    override fun nextInt(from: Int, until: Int): Int = ThreadLocalRandom.current().nextInt(from, until)

    override fun nextDouble(until: Double): Double = ThreadLocalRandom.current().nextDouble(until)
}
