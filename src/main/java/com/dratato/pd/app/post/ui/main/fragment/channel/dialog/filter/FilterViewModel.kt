/*
 * Holds the filter items for one post type and converts between stored filter records, saved query
 * params and editable FilterItems. setPostType must run before createFilterObservable, which reads
 * the type with a non-null assertion. buildFilters then replaces items, and applySavedParams fills
 * in their values and range state. A count of 0 marks a dictionary item and 1 marks a numeric
 * item.
 */
package com.dratato.pd.app.post.ui.main.fragment.channel.dialog.filter

import android.app.Application
import androidx.lifecycle.MutableLiveData
import com.dratato.pd.app.R
import app.common.EditComponentType
import app.model.FilterCheckItem
import app.model.FilterItem
import app.model2.PostQueryDTO
import app.post.cache.PostDictCache
import com.dratato.pd.app.post.logic.dao.PostDatabase
import com.dratato.pd.app.post.logic.dao.model.ChannelPostTypeDO
import com.dratato.pd.app.post.logic.dao.model.PostFilterDO
import com.dratato.pd.app.post.ui.common.fragment.BaseViewModel
import io.reactivex.Maybe

class FilterViewModel(application: Application) : BaseViewModel(application) {

    /**
     * Returns null until setPostType has been called.
     */
    fun getPostType(): ChannelPostTypeDO? {
        return postType.value
    }

    fun setPostType(type: ChannelPostTypeDO) {
        postType.value = type
    }

    private val postType = MutableLiveData<ChannelPostTypeDO>()

    /**
     * The fragment reads and changes these same objects in place.
     */
    val items: MutableList<FilterItem> = mutableListOf()

    // Restores item values from the query; range items without a saved bound become unbounded.
    fun applySavedParams(params: PostQueryDTO?) {
        // With null params, items keep their current values and are not reset.
        if (params == null) {
            return
        }
        for (it in items) {
            if (it.count == 0) {
                // The value is cleared first, so a code missing from eqItems ends up as "", which
                // is the "unlimited" option.
                it.value = ""
                if (params.eqItems?.containsKey(it.code) == true) {
                    params.eqItems!![it.code]?.let { p -> it.value = p as String }
                }
            } else {
                // Bounds are checked in the order ge, le, then range. For example, ge 10 becomes
                // [10, Long.MAX_VALUE].
                if (params.geNumbers?.containsKey(it.code) == true) {
                    params.geNumbers!![it.code]?.let { p -> it.rangeValue = arrayOf(p, Long.MAX_VALUE) }
                } else if (params.leNumbers?.containsKey(it.code) == true) {
                    params.leNumbers!![it.code]?.let { p -> it.rangeValue = arrayOf(Long.MIN_VALUE, p) }
                } else if (params.rangeNumbers?.containsKey(it.code) == true) {
                    // requireNoNulls throws if either saved bound is null.
                    params.rangeNumbers!![it.code]?.let { p -> it.rangeValue = p.requireNoNulls() }
                } else {
                    it.rangeValue = arrayOf(Long.MIN_VALUE, Long.MAX_VALUE)
                }
                // The state array is sized to match rangeValue and filled with zeros.
                it.state = Array(it.rangeValue!!.size) { 0 }
            }
        }
    }

    fun buildFilters(list: List<PostFilterDO>) {
        val newItems = mutableListOf<FilterItem>()
        for (it in list) {
            // Component types other than select and number produce no filter.
            when (EditComponentType.fromCode(it.moduleType)) {
                EditComponentType.SELECT -> {
                    val f = buildDictFilter(it.moduleCode, it.moduleName, it.moduleValue)
                    newItems.add(f)
                }
                EditComponentType.NUMBER, EditComponentType.NUMBER_RANGE -> {
                    // Single numbers and number ranges both become range items with count 1.
                    val f = FilterItem(it.moduleCode, it.moduleName, 1)
                    newItems.add(f)
                }
                else -> {}
            }
        }
        setItems(newItems)
    }

    fun createFilterObservable(): Maybe<List<PostFilterDO>> {
        return PostDatabase.getDatabase(getApplication()).postFilterDao()
            .findByType(getPostType()!!.code)
    }

    // The first option is the "unlimited" choice with an empty code.
    fun buildDictFilter(code: String, name: String, dictCode: String): FilterItem {
        val f = FilterItem(code, name, 0)
        val list = mutableListOf<FilterCheckItem>()
        // "Unlimited" takes index 0, so dictionary entries are numbered from 1.
        list.add(FilterCheckItem(f, "", getStringOrEmpty(R.string.filter_unlimited), 0))
        list.addAll(
            PostDictCache.getItemsByDictCode(dictCode)
                .withIndex()
                .map { FilterCheckItem(f, it.value.code, it.value.name, it.index + 1) }
        )
        f.options = list
        return f
    }

    fun setItems(list: List<FilterItem>) {
        items.clear()
        // items is cleared and refilled rather than replaced, so existing references see the new
        // list.
        items.addAll(list)
    }
}
