/*
 * Long closed range with step one, where contains, equality and hashing all work from first and
 * last.
 */
package app.range

/**
 * A range of values of type `Long`.
 */
public class LongRange(start: kotlin.Long, endInclusive: kotlin.Long) : LongProgression(start, endInclusive, 1), ClosedRange<kotlin.Long> {

    override val start: Long get() = first
    override val endInclusive: Long get() = last

    override fun contains(value: Long): kotlin.Boolean = first <= value && value <= last

    override fun isEmpty(): kotlin.Boolean = first > last

    /**
     * All empty ranges are equal whatever their bounds; non-empty ranges are equal only when both
     * first and last match.
     */
    override fun equals(other: kotlin.Any?): kotlin.Boolean =
        other is LongRange && (isEmpty() && other.isEmpty() ||
                first == other.first && last == other.last)

    /**
     * Each bound is folded to 32 bits by xoring its high half into its low half before the two are
     * combined. Empty ranges hash to -1 so the result agrees with equals.
     */
    override fun hashCode(): kotlin.Int =
        if (isEmpty()) -1 else (31 * (first xor (first ushr 32)) + (last xor (last ushr 32))).toInt()

    override fun toString(): String = "$first..$last"

    companion object {
        /** An empty range of values of type Long. */
        public val EMPTY: LongRange = LongRange(1, 0)
    }
}
