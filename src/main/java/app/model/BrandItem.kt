/*
 * Holds a brand option with code, name, a mutable check flag and a tag flag, with value equality
 * over all four fields.
 */
package app.model

class BrandItem(
    val code: String,
    val name: String,
    var isCheck: Boolean = false,
    val isTag: Boolean = false
) {
    /**
     * isCheck takes part in equality, so toggling it makes an item unequal to one that was equal
     * before the change.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        if (other !is BrandItem) {
            return false
        }
        if (code != other.code) {
            return false
        }
        if (name != other.name) {
            return false
        }
        if (isCheck != other.isCheck) {
            return false
        }
        if (isTag != other.isTag) {
            return false
        }
        return true
    }

    /**
     * Agrees with equals by folding the same four fields with multiplier 31, each boolean counted
     * as 1 or 0. Because isCheck is a var, changing it changes the hash of an item already stored
     * as a set element or map key.
     */
    override fun hashCode(): Int {
        var result = code.hashCode()
        result = 31 * result + name.hashCode()
        result = 31 * result + (if (isCheck) 1 else 0)
        result = 31 * result + (if (isTag) 1 else 0)
        return result
    }

    override fun toString(): String {
        return "BrandItem(" +
                "code=$code, " +
                "name=$name, " +
                "isCheck=$isCheck, " +
                "isTag=$isTag)"
    }
}
