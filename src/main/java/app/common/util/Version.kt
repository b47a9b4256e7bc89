/*
 * Represents a three-part version packed into one Int, one byte per part, which drives ordering,
 * equality and hashing.
 */
package app.common.util

class Version(val major: Int, val minor: Int, val patch: Int) : Comparable<Version> {
    val packed = packVersion(major, minor, patch)

    /**
     * Packed values stay within 0..0xFFFFFF, so the subtraction cannot overflow and its sign gives
     * the order.
     */
    override fun compareTo(other: Version): Int = packed - other.packed

    private fun packVersion(
        major: Int,
        minor: Int,
        patch: Int
    ): Int {
        require(major in 0..0xFF && minor in 0..0xFF && patch in 0..0xFF) {
            "Version components are out of range: $major.$minor.$patch"
        }

        // For example, 1.2.3 packs to 65536 + 512 + 3 = 66051.
        return (major shl 16) + (minor shl 8) + patch
    }

    override fun equals(other: Any?): Boolean {
        return packed == (other as? Version)?.packed ?: return false
    }

    override fun hashCode(): Int {
        return packed
    }

    override fun toString(): String {
        return "$major.$minor.$patch"
    }

    companion object {
        @JvmField
        val MAX_VALUE = Version(0xFF, 0xFF, 0xFF)
    }
}
