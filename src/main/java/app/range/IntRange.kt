/*
 * Integer closed range with step one, in which membership, emptiness, equality and hashing all use
 * first and last.
 */
package app.range

class IntRange (start: kotlin.Int, endInclusive: kotlin.Int) : app.range.IntProgression(start, endInclusive, 1), app.range.ClosedRange<kotlin.Int> {

    companion object {
        /**
         * A start of 1 above an end of 0 makes this range empty, so it equals any other empty
         * IntRange.
         */
        val EMPTY: IntRange = app.range.IntRange(1, 0)
    }

    override operator fun contains(value: Int): kotlin.Boolean = first <= value && value <= last

    override val start: Int
        get() = first

    override val endInclusive: Int
        get() = last

    override fun equals(other: Any?): kotlin.Boolean {
        if (other is IntRange) {
            return (isEmpty() && other.isEmpty()) ||
                    (first == other.first && last == other.last)
        }
        return false
    }

    override fun hashCode(): Int {
        // Every empty range hashes to -1, which matches equals, since equals treats all empty
        // ranges as equal whatever their bounds.
        if (isEmpty()) return -1
        return 31 * first + last
    }

    override fun isEmpty(): kotlin.Boolean = first > last

    override fun toString(): String = "$first..$last"
}
