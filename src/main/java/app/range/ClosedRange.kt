/*
 * Closed interval given by two inclusive bounds, whose default contains and isEmpty compare values
 * against both ends.
 */
package app.range

interface ClosedRange<T : Comparable<T>> {
    public val start: T

    public val endInclusive: T

    public operator fun contains(value: T): Boolean = value >= start && value <= endInclusive

    public fun isEmpty(): Boolean = start > endInclusive
}
