/*
 * Long progression whose last element is computed once by the standard library from start, end and
 * step. For example, 1 to 10 with step 4 gives 1, 5, 9, so last is 9. Iterating builds a new
 * standard progression from first, last and step.
 */
package app.range

abstract class LongProgression(start: Long, endInclusive: Long, val step: Long) : Iterable<kotlin.Long> {
    init {
        if (step == 0L) throw kotlin.IllegalArgumentException("Step must be non-zero.")
        // Long.MIN_VALUE has no positive negation in Long.
        if (step == Long.MIN_VALUE) throw kotlin.IllegalArgumentException("Step must be greater than Long.MIN_VALUE to avoid overflow on negation.")
    }

    /**
     * The first element in the progression.
     */
    val first: Long = start

    /**
     * The last element in the progression.
     */
    val last: Long = kotlin.ranges.LongProgression.fromClosedRange(start, endInclusive, step).last

    override fun iterator(): LongIterator = kotlin.ranges.LongProgression.fromClosedRange(first, last, step).iterator()

    companion object
}
