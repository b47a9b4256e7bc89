/*
 * Represents one selectable option inside a filter, linked to its owning FilterItem and its
 * position, with equality across all four fields.
 */
package app.model

class FilterCheckItem(
    val parent: FilterItem, val code: String, val name: String,
    val position: Int
) {
    /**
     * parent is compared with FilterItem's equals, which FilterItem does not override. Two check
     * items are therefore equal only when they belong to the very same FilterItem instance and
     * match on code, name and position.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        if (other !is FilterCheckItem) {
            return false
        }
        if (parent != other.parent) {
            return false
        }
        if (code != other.code) {
            return false
        }
        if (name != other.name) {
            return false
        }
        if (position != other.position) {
            return false
        }
        return true
    }

    /**
     * Starts from the parent's identity-based hash, then folds in code, name and position with
     * multiplier 31, consistent with equals.
     */
    override fun hashCode(): Int {
        var result = parent.hashCode()
        result = 31 * result + code.hashCode()
        result = 31 * result + name.hashCode()
        result = 31 * result + position.hashCode()
        return result
    }

    override fun toString(): String {
        return "FilterCheckItem(" +
                "parent=$parent, " +
                "code=$code, " +
                "name=$name, " +
                "position=$position)"
    }
}
