/*
 * Keeps post dictionaries and their items in memory by code, and answers name lookups and sorted
 * lists of child dictionaries or items. Each list query is computed once per key and cached until
 * the matching load call clears it.
 */
package app.post.cache

import com.dratato.pd.app.post.logic.dao.model.PostDictDO
import com.dratato.pd.app.post.logic.dao.model.PostDictItemDO

object PostDictCache {

    private val dictByCode = linkedMapOf<String, PostDictDO>()
    private val itemByCode = linkedMapOf<String, PostDictItemDO>()
    private val childDictsCache = linkedMapOf<String, List<PostDictDO>>()
    private val itemsCache = linkedMapOf<String, List<PostDictItemDO>>()

    /**
     * Replacing the dictionaries invalidates the cached child lists, since those lists were
     * filtered from the old set.
     */
    fun loadDicts(list: List<PostDictDO>) {
        dictByCode.clear()
        for (dict in list) {
            dictByCode[dict.code] = dict
        }
        childDictsCache.clear()
    }

    fun loadItems(list: List<PostDictItemDO>) {
        itemByCode.clear()
        for (item in list) {
            itemByCode[item.code] = item
        }
        itemsCache.clear()
    }

    /**
     * A null or unknown code gives an empty string rather than null.
     */
    fun getDictName(dictCode: String?): String {
        return dictByCode[dictCode]?.name ?: ""
    }

    fun getItemName(code: String?): String {
        return itemByCode[code]?.name ?: ""
    }

    /**
     * Collects the items whose dictCode matches, sorted by sort with load order kept for ties; an
     * unknown code caches an empty list.
     */
    fun getItemsByDictCode(dictCode: String): List<PostDictItemDO> {
        if (itemsCache.containsKey(dictCode)) {
            return itemsCache[dictCode]!!
        }
        val list = itemByCode.values
            .filter { it.dictCode == dictCode }
            .sortedWith(PostDictItemSortComparator())
        itemsCache[dictCode] = list
        return list
    }

    /**
     * Uses the same lazy caching as getItemsByDictCode, keyed by the parent dictionary code.
     */
    fun getChildDicts(parentCode: String): List<PostDictDO> {
        if (childDictsCache.containsKey(parentCode)) {
            return childDictsCache[parentCode]!!
        }
        val list = dictByCode.values
            .filter { it.parentCode == parentCode }
            .sortedWith(PostDictSortComparator())
        childDictsCache[parentCode] = list
        return list
    }

    class PostDictSortComparator : Comparator<PostDictDO> {
        override fun compare(o1: PostDictDO, o2: PostDictDO): Int {
            return compareValues(o1.sort, o2.sort)
        }
    }

    class PostDictItemSortComparator : Comparator<PostDictItemDO> {
        override fun compare(o1: PostDictItemDO, o2: PostDictItemDO): Int {
            return compareValues(o1.sort, o2.sort)
        }
    }
}
