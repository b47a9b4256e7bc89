/*
 * Query parameters holding an optional nickname. Two instances are equal when their nicknames
 * match, including when both are null.
 */
package app.model

class QueryUserFocusParams(
    val nickname: String? = null
) {
    override fun equals(other: Any?): Boolean {
        if (this === other)
            return true
        if (other !is QueryUserFocusParams)
            return false
        if (this.nickname != other.nickname)
            return false
        return true;
    }

    /**
     * A null nickname hashes to 0, so all instances without a nickname share one hash and are
     * equal.
     */
    override fun hashCode(): Int {
        return nickname?.hashCode() ?: 0
    }

    override fun toString(): String {
        return "QueryUserFocusParams(" +
                "nickname=$nickname)"
    }
}
