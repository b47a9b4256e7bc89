/*
 * Carries the filters for a post query: a status that defaults to the online edit code, type and
 * user filters, a location with map size, and keyed maps of numeric bounds, set membership,
 * equality, like and region conditions. countParams tallies how many conditions are set. equals
 * and hashCode compare the filter fields, so two queries with the same conditions match even when
 * their location arrays are separate instances.
 */
package app.model2

import app.common.PostStatus
import com.blankj.utilcode.util.StringUtils

data class PostQueryDTO(
    var status: Int? = PostStatus.ON_LINE.editCode,
    var types: List<Int>? = null,
    var sortCode: String? = null,
    var userId: Long? = null,
    var location: Array<Double>? = null,
    var mapWidth: Double? = null,
    var mapHeight: Double? = null,
    var geNumbers: MutableMap<String, Long>? = null,
    var leNumbers: MutableMap<String, Long>? = null,
    var rangeNumbers: MutableMap<String, Array<Long?>>? = null,
    var inItems: MutableMap<String, Array<Any>>? = null,
    var eqItems: MutableMap<String, Any>? = null,
    var likeItems: MutableMap<String, String>? = null,
    var regionItems: MutableMap<String, Any>? = null,
    var postId: Long = 0,
    var hasUserInfo: Boolean = true,
) : BaseDTO() {

    /**
     * Sums the sizes of the condition maps that are set, with a null map counting as zero.
     * Example: geNumbers {price}, eqItems {brand, color}, likeItems {brand, keyword} and sortCode
     * "new" give 1+2+1+1 = 5 with includeAllEq, and 1+1+1 = 3 without it.
     */
    fun countParams(includeAllEq: Boolean = true): Int {
        var count = 0
        count += (this.leNumbers?.size ?: 0)
        count += (this.geNumbers?.size ?: 0)
        count += (this.rangeNumbers?.size ?: 0)
        count += (this.inItems?.size ?: 0)
        // With false, likeItems are not read at all, so a like brand or industry adds nothing
        // either.
        if (includeAllEq) {
            count += (this.eqItems?.size ?: 0)
            // A brand or industry picked at group level is matched through likeItems.
            count += (this.likeItems?.filterKeys { key -> key == "brand" || key == "industry" }?.size ?: 0)
        } else {
            // "brand" and "industry" equality items are not counted
            count += (this.eqItems?.filterKeys { key -> key != "brand" && key != "industry" }?.size ?: 0)
        }

        // Any non-blank sort other than "recommend" adds one; the search keyword in likeItems and
        // regionItems are never counted.
        if (!StringUtils.isTrimEmpty(sortCode) && "recommend" != sortCode) {
            count += 1
        }
        return count
    }

    // postId and hasUserInfo are not part of equality
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // Compares exact runtime classes, so an instance of a subclass never equals a
        // PostQueryDTO.
        if (javaClass != other?.javaClass) return false

        other as PostQueryDTO

        if (status != other.status) return false
        if (types != other.types) return false
        if (sortCode != other.sortCode) return false
        if (userId != other.userId) return false
        // Arrays compare by content here, so two queries built with separate location arrays
        // holding the same coordinates are equal; two null locations also count as equal.
        if (!location.contentEquals(other.location)) return false
        if (mapWidth != other.mapWidth) return false
        if (mapHeight != other.mapHeight) return false
        if (geNumbers != other.geNumbers) return false
        if (leNumbers != other.leNumbers) return false
        if (rangeNumbers != other.rangeNumbers) return false
        if (inItems != other.inItems) return false
        if (eqItems != other.eqItems) return false
        if (likeItems != other.likeItems) return false
        if (regionItems != other.regionItems) return false

        return true
    }

    override fun hashCode(): Int {
        // Hashes the same fields that equals checks, so equal queries get equal hashes; a null
        // status seeds -1, and location uses contentHashCode to match contentEquals.
        var result = status ?: -1
        result = 31 * result + (types?.hashCode() ?: 0)
        result = 31 * result + (sortCode?.hashCode() ?: 0)
        result = 31 * result + (userId?.hashCode() ?: 0)
        result = 31 * result + location.contentHashCode()
        result = 31 * result + (mapWidth?.hashCode() ?: 0)
        result = 31 * result + (mapHeight?.hashCode() ?: 0)
        result = 31 * result + (geNumbers?.hashCode() ?: 0)
        result = 31 * result + (leNumbers?.hashCode() ?: 0)
        result = 31 * result + (rangeNumbers?.hashCode() ?: 0)
        result = 31 * result + (inItems?.hashCode() ?: 0)
        result = 31 * result + (eqItems?.hashCode() ?: 0)
        result = 31 * result + (likeItems?.hashCode() ?: 0)
        result = 31 * result + (regionItems?.hashCode() ?: 0)
        return result
    }

}
