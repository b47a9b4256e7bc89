package app.random

/** Creates error message describing the problem with specifying a range to generate a random value. */
fun outOfRangeMessage(from: Any, until: Any): String {
    // The message shows the range in half-open notation, e.g. "[5, 5)".
    return "Random range is empty: [$from, $until)."
}

/**
 * until is exclusive, so equal bounds throw IllegalArgumentException; a NaN bound also fails the
 * check.
 */
fun checkRange(from: Double, until: Double) = require(until > from) { outOfRangeMessage(from, until) }

fun checkRange(from: Int, until: Int) = require(until > from) { outOfRangeMessage(from, until) }

fun checkRange(from: Long, until: Long) = require(until > from) { outOfRangeMessage(from, until) }

/**
 * Index of the highest set bit of [value], or `-1` when [value] is `0`.
 */

fun floorLog2(value: Int): Int = 31 - value.countLeadingZeroBits()

/**
 * Returns the [bitCount] highest bits of [value] moved to the low end.
 * The mask makes the result `0` when [bitCount] is `0`, where the shift by 32 alone would keep all bits.
 */

internal fun takeHighBits(value: Int, bitCount: Int): Int =
    (value ushr (32 - bitCount)) and ((-bitCount) shr (32 - 1))
