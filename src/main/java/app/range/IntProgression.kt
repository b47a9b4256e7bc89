/*
 * Stores a stepped Int range with last aligned to the step, and iterates it through the standard
 * library's IntProgression.
 */
package app.range

/**
 * Step must be non-zero and not Int.MIN_VALUE; otherwise construction throws
 * IllegalArgumentException.
 */
abstract class IntProgression(start: Int, endInclusive: Int, val step: Int) : Iterable<kotlin.Int> {
    init {
        if (step == 0) throw kotlin.IllegalArgumentException("Step must be non-zero.")
        if (step == Int.MIN_VALUE) throw kotlin.IllegalArgumentException("Step must be greater than Int.MIN_VALUE to avoid overflow on negation.")
    }

    val first: Int = start

    /**
     * For 1..10 with step 4 the values run 1, 5, 9, so last is 9 rather than 10.
     */
    val last: Int = kotlin.ranges.IntProgression.fromClosedRange(start, endInclusive, step).last

    override fun iterator(): IntIterator = kotlin.ranges.IntProgression.fromClosedRange(first, last, step).iterator()
}
