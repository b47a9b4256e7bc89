/*
 * Industry option with code, name and a mutable check flag, compared by value over all three
 * fields.
 */
package app.model

class IndustryItem(val code: String, val name: String, var isCheck: Boolean) {
    /**
     * isCheck is included, so a checked and an unchecked item with the same code and name are
     * unequal.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        if (other !is IndustryItem) {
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
        return true
    }

    /**
     * Folds code then name with multiplier 31 and adds 1 or 0 for isCheck, matching equals. A
     * change to isCheck therefore changes the hash.
     */
    override fun hashCode(): Int {
        var result = code.hashCode()
        result = 31 * result + name.hashCode()
        result = 31 * result + (if (isCheck) 1 else 0)
        return result
    }

    override fun toString(): String {
        return "IndustryItem(" +
                "code=$code, " +
                "name=$name, " +
                "isCheck=$isCheck)"
    }
}
