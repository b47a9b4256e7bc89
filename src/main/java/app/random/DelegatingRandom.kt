package app.random

import java.util.Random

/**
 * Base class for random sources which are backed up by [java.util.Random].
 */
public abstract class DelegatingRandom: AbstractRandom() {
    /**
     * The generator all calls are delegated to.
     */
    public abstract val random: Random

    override fun nextInt(): Int = random.nextInt()

    override fun nextInt(until: Int): Int = random.nextInt(until)

    /**
     * Keeps the top bitCount bits of one nextInt call; a bitCount of 0 gives 0.
     */
    override fun nextBits(bitCount: Int): Int = takeHighBits(random.nextInt(), bitCount)

    override fun nextBoolean(): Boolean = random.nextBoolean()

    /**
     * Fills the given array in place and returns that same array.
     */
    override fun nextBytes(array: ByteArray): ByteArray = array.apply { random.nextBytes(array) }

    override fun nextDouble(): Double = random.nextDouble()

    override fun nextFloat(): Float = random.nextFloat()

    override fun nextLong(): Long = random.nextLong()
}
