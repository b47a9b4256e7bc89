/*
 * Holds channel kinds and their post types in memory, indexed by code and id, and serves sorted
 * and per-kind views of them. loadKinds must run before loadPostTypes, since each post type is
 * matched to a loaded kind by id and dropped when none matches. Per-kind post type lists are built
 * on first request and kept until post types are reloaded.
 */
package app.post.cache

import com.dratato.pd.app.post.logic.dao.model.ChannelKindDO
import com.dratato.pd.app.post.logic.dao.model.ChannelPostTypeDO
import app.common.ChannelType
import app.common.TabType

object ChannelCache {

    private val kindByCode = linkedMapOf<String, ChannelKindDO>()
    private val kindById = linkedMapOf<Long, ChannelKindDO>()
    private val postTypeByCode = linkedMapOf<Int, ChannelPostTypeDO>()

    // Post types per kind code, filled lazily and reset when post types are reloaded
    private val postTypesByKindCode = linkedMapOf<String, List<ChannelPostTypeDO>>()

    /**
     * When codes or ids repeat in the list, the last kind with that key is the one kept.
     */
    fun loadKinds(list: List<ChannelKindDO>) {
        kindByCode.clear()
        kindById.clear()
        for (kind in list) {
            kindByCode[kind.code] = kind
        }
        for (kind in list) {
            kindById[kind.id] = kind
        }
        for (kind in list) {
            kind.kindEnum = ChannelType.fromCode(kind.code)
        }
    }

    /**
     * Surviving post types copy their kind's enum and get a view type enum from TabType.fromCode.
     * The per-kind lists are cleared last so that later lookups rebuild them from the new set.
     */
    fun loadPostTypes(list: List<ChannelPostTypeDO>) {
        postTypeByCode.clear()
        for (postType in list) {
            postTypeByCode[postType.code] = postType
        }
        for (postType in list) {
            val kindDO = getKindById(postType.kindId)
            if (kindDO == null) {
                // drop post types whose kind is not loaded
                postTypeByCode.remove(postType.code)
                continue
            }
            postType.kindEnum = kindDO.kindEnum
            postType.viewTypeEnum = TabType.fromCode(postType.viewType)
        }
        postTypesByKindCode.clear()
    }

    fun getKindByCode(kindCode: String): ChannelKindDO? = kindByCode[kindCode]

    fun getKindById(id: Long): ChannelKindDO? = kindById[id]

    /**
     * With activeOnly, a kind is kept only if it has at least one post type, and this check fills
     * the per-kind cache for each kind it tests. Both branches sort stably by sort, so kinds with
     * equal sort values keep their load order.
     */
    fun getKinds(activeOnly: Boolean = false): List<ChannelKindDO> {
        return if (activeOnly) {
            kindByCode.values
                .filter { getPostTypesByKindCodes(it.code).isNotEmpty() }
                .sortedWith(ActiveChannelKindSortComparator())
        } else {
            kindByCode.values.sortedWith(ChannelKindSortComparator())
        }
    }

    fun getPostType(code: Int): ChannelPostTypeDO? = postTypeByCode[code]

    /**
     * Ordered by sort value; codes are map keys, so equal sort values are ordered by code.
     */
    fun getSortedPostTypes(): List<ChannelPostTypeDO> =
        postTypeByCode.values.sortedWith(
            compareBy(
                ChannelPostTypeSortKey,
                ChannelPostTypeCodeKey,
            ),
        )

    /**
     * Concatenates each code's list in argument order without removing repeats, so passing "a",
     * "a" returns the list for a twice. A code with no loaded kind yields an empty list, and that
     * empty list is cached as well.
     */
    fun getPostTypesByKindCodes(vararg kindCodes: String): List<ChannelPostTypeDO> {
        val list = mutableListOf<ChannelPostTypeDO>()
        for (code in kindCodes) {
            val postTypes: List<ChannelPostTypeDO>
            if (postTypesByKindCode.containsKey(code)) {
                postTypes = postTypesByKindCode[code]!!
            } else {
                val kindDO = kindByCode[code]
                postTypes = postTypeByCode.values
                    .filter { kindDO != null && it.kindId == kindDO.id }
                    .sortedWith(ChannelPostTypeSortComparator())
                postTypesByKindCode[code] = postTypes
            }
            list.addAll(postTypes)
        }
        return list
    }

    /**
     * Returns true at the first code that is a loaded kind; with no codes at all it returns false.
     */
    fun containsKindCode(vararg codes: String): Boolean {
        for (code in codes) {
            if (kindByCode.containsKey(code)) {
                return true
            }
        }
        return false
    }

    class ChannelKindSortComparator : Comparator<ChannelKindDO> {
        override fun compare(o1: ChannelKindDO, o2: ChannelKindDO): Int {
            return compareValues(o1.sort, o2.sort)
        }
    }

    class ActiveChannelKindSortComparator : Comparator<ChannelKindDO> {
        override fun compare(o1: ChannelKindDO, o2: ChannelKindDO): Int {
            return compareValues(o1.sort, o2.sort)
        }
    }

    class ChannelPostTypeSortComparator : Comparator<ChannelPostTypeDO> {
        override fun compare(o1: ChannelPostTypeDO, o2: ChannelPostTypeDO): Int {
            return compareValues(o1.sort, o2.sort)
        }
    }

    /**
     * Used by compareBy in getSortedPostTypes as the tie-breaker after sort.
     */
    private data object ChannelPostTypeCodeKey : (ChannelPostTypeDO) -> Int {
        override fun invoke(it: ChannelPostTypeDO): Int = it.code
    }

    private data object ChannelPostTypeSortKey : (ChannelPostTypeDO) -> Int {
        override fun invoke(it: ChannelPostTypeDO): Int = it.sort
    }
}
