package app.common.util

import java.io.Serializable

/**
 * 表示包含两个（不一定是相同类型）值的通用对。
 *
 * @param A 第一个值的类型。
 * @param B 第二个值的类型。
 * @property first 第一个值。
 * @property second 第二个值。
 */
data class Pair<out A, out B>(
    val first: A,
    val second: B
) : Serializable {
    /**
     * Example: Pair(1, "a") prints "(1, a)".
     */
    override fun toString(): String = "($first, $second)"
}
