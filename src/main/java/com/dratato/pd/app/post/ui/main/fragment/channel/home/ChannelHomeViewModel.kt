/*
 * Keeps a channel home screen's search state as one PostQueryDTO held in queryParamsLiveData. Each
 * setter (category, brand, industry, sort, keyword, filters, location) edits that same instance in
 * place and then posts it again. No fetch happens until submitQuery copies the current params into
 * queryPostLiveData. A switchMap then turns them into a first-page request for the post type's
 * code. Sort and filter options load the same way, from type ids. saveFilterList and saveSortList
 * write option lists to the local database.
 */
package com.dratato.pd.app.post.ui.main.fragment.channel.home

import android.app.Application
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Transformations
import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.StringUtils
import com.dratato.pd.app.R
import com.dratato.pd.app.post.logic.dao.PostDatabase
import com.dratato.pd.app.post.logic.dao.model.PostDictItemDO
import com.dratato.pd.app.post.logic.dao.model.PostFilterDO
import com.dratato.pd.app.post.logic.dao.model.PostSortDO
import com.dratato.pd.app.post.logic.network.repository.PostRepository
import com.dratato.pd.app.post.ui.common.CustomTabLayout
import com.dratato.pd.app.post.ui.common.fragment.PostTemplateViewModel
import app.vo.PostFilterVO as PostFilter
import app.vo.PostSortVO as PostSort
import app.model.FilterItem
import app.vo.PostInfo
import io.reactivex.Completable
import java.math.BigDecimal
import java.math.RoundingMode
import app.model.FilterValue
import app.location.MapLocationManager
import app.model2.PostQueryDTO
import app.form.SelectField

class ChannelHomeViewModel(
    application: Application,
) : PostTemplateViewModel(application) {

    /**
     * Page size passed to observePostsPage, which is always asked for page 1.
     */
    private val limit = 75

    /**
     * Entries behind the category tabs. Once getTabList or setDictItems has filled the list, index
     * 0 is the "all" entry with an empty code, so a tab index maps straight to a dictItems index.
     */
    private val dictItems = arrayListOf<PostDictItemDO?>()

    // Lazily creates the default query, centred on the current map location.
    val currentQueryParams: PostQueryDTO
        get() {
            // Built on the first read, with "recommend" as the sort. Later reads return this same
            // instance, and callers mutate it directly, so edits accumulate across calls.
            if (queryParamsLiveData.value == null) {
                val params = PostQueryDTO(
                    sortCode = "recommend"
                )
                applyLocation(params)
                // LiveData.setValue must run on the main thread, so the first read of this
                // property must run there too.
                queryParamsLiveData.value = params
            }
            return queryParamsLiveData.value!!
        }

    private val keywordLiveData = MutableLiveData<String>()

    val currentKeyword: String? get() = keywordLiveData.value

    private val sortTypeLiveData = MutableLiveData<Int>()
    private val filterTypeLiveData = MutableLiveData<Int>()
    var selectedItems: List<*>? = null
    var selectedPosition: Int = 0

    private val queryPostLiveData = MutableLiveData<PostQueryDTO>()
    /**
     * Each new params value makes switchMap drop the previous repository LiveData and observe a
     * new one. Posting the same instance again still triggers this, because setValue always
     * dispatches.
     */
    val queryPostResult = Transformations.switchMap(queryPostLiveData) { params ->
        PostRepository.observePostsPage(params, 1, limit, postType.code)
    }
    private val queryParamsLiveData = MutableLiveData<PostQueryDTO>()

    /**
     * Reads the LiveData directly rather than currentQueryParams, so it never creates the default
     * query. It returns false while no query exists yet.
     */
    fun hasQueryParams(): Boolean {
        return (queryParamsLiveData.value?.countParams() ?: 0) > 0
    }

    /**
     * Copies a query back into filterItems. Items with count 0 are treated as single values taken
     * from eqItems, and the others as numeric ranges. Example: geNumbers["price"] = 100 gives
     * rangeValue [100, Long.MAX_VALUE].
     */
    fun applyQueryParams(queryParams: PostQueryDTO) {
        filterItems.forEach { filterItem ->
            if (filterItem.count == 0) {
                // Cleared first, so an item that is absent from eqItems ends up with no value.
                filterItem.value = ""
                if (queryParams.eqItems?.containsKey(filterItem.code) == true) {
                    queryParams.eqItems!![filterItem.code]?.let {
                        filterItem.value = it as String
                    }
                }
            } else {
                // The maps are checked in order: ge, then le, then range. If a code appears in
                // more than one of them, only the first match is used.
                if (queryParams.geNumbers?.containsKey(filterItem.code) == true) {
                    queryParams.geNumbers!![filterItem.code]?.let {
                        filterItem.rangeValue = arrayOf(it, Long.MAX_VALUE)
                    }
                } else if (queryParams.leNumbers?.containsKey(filterItem.code) == true) {
                    queryParams.leNumbers!![filterItem.code]?.let {
                        filterItem.rangeValue = arrayOf(Long.MIN_VALUE, it)
                    }
                } else if (queryParams.rangeNumbers?.containsKey(filterItem.code) == true) {
                    queryParams.rangeNumbers!![filterItem.code]?.let {
                        // requireNoNulls throws if the stored range contains a null bound.
                        filterItem.rangeValue = it.requireNoNulls()
                    }
                } else {
                    // A code found in none of the maps gets the fully open range, meaning no
                    // limit.
                    filterItem.rangeValue = arrayOf(Long.MIN_VALUE, Long.MAX_VALUE)
                }
                // Resets state to zeros, one per bound in rangeValue.
                filterItem.state = Array(filterItem.rangeValue.size) {
                    0
                }
            }
        }
    }

    /**
     * Seeds a lone "all" entry when the list is empty, so at least one tab always exists. Each
     * tab's refObject carries the category code. A null entry becomes a tab with an empty name and
     * a null ref.
     */
    fun getTabList(): List<CustomTabLayout.TabData> {
        if (dictItems.isEmpty()) {
            val str = getStringOrEmpty(R.string.all)
            dictItems.add(PostDictItemDO("", "", str, sort = 0))
        }
        return dictItems.map {
            CustomTabLayout.TabData(
                it?.name ?: "", refObject = it?.code
            )
        }
    }

    /**
     * Returns "" for the "all" entry or a null entry. Throws IndexOutOfBoundsException when the
     * index is outside the list.
     */
    fun getDictCodeAt(index: Int): String {
        return dictItems[index]?.code ?: ""
    }

    private val filterItems = arrayListOf<FilterItem>()

    /**
     * A blank code, as from the "all" tab, removes the category filter and sets an emptied eqItems
     * to null, so the query never carries an empty map. This only updates params; the search runs
     * after submitQuery.
     */
    fun setCategory(index: Int) {
        val value = getDictCodeAt(index)
        val params = currentQueryParams
        if (value.isBlank()) {
            params.eqItems?.remove("category")
            if (params.eqItems.isNullOrEmpty()) {
                params.eqItems = null
            }
        } else {
            if (params.eqItems == null) {
                params.eqItems = mutableMapOf("category" to value)
            } else {
                params.eqItems!!["category"] = value
            }
        }
        queryParamsLiveData.value = params
    }

    /**
     * Kept so applyFilterValues, which clears eqItems and likeItems entries, can re-add brand and
     * industry afterwards.
     */
    var brandKeyword: String? = null
        private set
    var brandCode: String? = null
        private set
    var industryKeyword: String? = null
        private set
    var industryCode: String? = null
        private set

    /**
     * Overwrites the location fields. It clears regionItems, copies the last map width and height,
     * and sets location to [longitude, latitude] rounded to 6 decimals. Example: 121.4737014
     * becomes 121.473701.
     */
    private fun applyLocation(params: PostQueryDTO) {
        val mapWH = locationUtils.getLastMapWidthHeight()
        val center = locationUtils.getSavedMapCenter()
        params.regionItems = null
        params.mapWidth = mapWH.first.toDouble()
        params.mapHeight = mapWH.second.toDouble()
        params.location = arrayOf(
            center.longitude.roundTo(6), center.latitude.roundTo(6)
        )
    }

    /**
     * Removes any brand entry from both eqItems and likeItems first, so at most one remains
     * afterwards. Example: keyword "abc" with a null code gives likeItems["brand"] = "abc". When
     * both are blank, no brand filter is left.
     */
    fun setBrand(keyword: String?, code: String?) {
        val params = currentQueryParams
        brandKeyword = keyword
        brandCode = code
        params.eqItems?.let { map ->
            if (map.containsKey("brand")) {
                map.remove("brand")
                if (params.eqItems.isNullOrEmpty()) {
                    params.eqItems = null
                }
            }
        }
        params.likeItems?.let { map ->
            if (map.containsKey("brand")) {
                map.remove("brand")
                if (params.likeItems.isNullOrEmpty()) {
                    params.likeItems = null
                }
            }
        }
        // A selected brand code takes precedence over a typed brand keyword.
        if (!StringUtils.isTrimEmpty(keyword) || !StringUtils.isTrimEmpty(code)) {
            if (!StringUtils.isTrimEmpty(code)) {
                if (params.eqItems == null) {
                    params.eqItems = mutableMapOf()
                }
                params.eqItems!!["brand"] = code!!
            } else if (!StringUtils.isTrimEmpty(keyword)) {
                if (params.likeItems == null) {
                    params.likeItems = mutableMapOf()
                }
                params.likeItems!!["brand"] = keyword!!
            }
        }
        queryParamsLiveData.value = params
    }

    /**
     * The map state is reset before applyLocation reads the size and centre, so the query uses the
     * reset map. Other filters are kept.
     */
    fun queryByClearMap() {
        LogUtils.d("----queryByClearMap------")
        val params = currentQueryParams
        locationUtils.resetMapState()
        applyLocation(params)
        queryParamsLiveData.value = params
    }

    /**
     * Rebuilds every eq and numeric map from the list, which also drops any category entry in
     * eqItems. Type 0 means an exact value, and any other type means a range. A range is used only
     * if it has exactly 2 bounds and at least one of them is finite.
     */
    fun applyFilterValues(list: List<FilterValue>?) {
        LogUtils.d(list)
        val params = currentQueryParams
        params.eqItems = null
        params.geNumbers = null
        params.leNumbers = null
        params.rangeNumbers = null
        if (!list.isNullOrEmpty()) {
            list.forEach { filterValue ->
                if (filterValue.type == 0) {
                    if (!filterValue.value.isNullOrBlank()) {
                        if (params.eqItems == null) {
                            params.eqItems = mutableMapOf()
                        }
                        params.eqItems?.put(filterValue.code, filterValue.value!!)
                    }
                } else {
                    if (filterValue.rangeValue.size == 2 && (filterValue.rangeValue[0] != Long.MIN_VALUE || filterValue.rangeValue[1] != Long.MAX_VALUE)) {
                        var min = filterValue.rangeValue[0]
                        var max = filterValue.rangeValue[1]
                        // Swaps reversed bounds. Example: [500, 100] becomes min 100, max 500.
                        if (min > max) {
                            val temp = min
                            min = max
                            max = temp
                        }
                        // An open lower or upper bound turns the range into a one-sided filter.
                        if (min == Long.MIN_VALUE) {
                            if (params.leNumbers == null) {
                                params.leNumbers = mutableMapOf()
                            }
                            // Example: [Long.MIN_VALUE, 300] gives leNumbers[code] = 300, and
                            // [200, Long.MAX_VALUE] gives geNumbers[code] = 200.
                            params.leNumbers?.put(filterValue.code, max)
                        } else if (max == Long.MAX_VALUE) {
                            if (params.geNumbers == null) {
                                params.geNumbers = mutableMapOf()
                            }
                            params.geNumbers?.put(filterValue.code, min)
                        } else {
                            if (params.rangeNumbers == null) {
                                params.rangeNumbers = mutableMapOf()
                            }
                            // Example: [100, 500] is stored as a two-sided range under
                            // rangeNumbers.
                            params.rangeNumbers?.put(filterValue.code, arrayOf(min, max))
                        }
                    }
                }
            }
        }
        queryParamsLiveData.value = params
        // Re-adds the brand and industry entries that the wipe above removed. Each of these calls
        // posts params again.
        setBrand(brandKeyword, brandCode)
        setIndustry(industryKeyword, industryCode)
    }

    /**
     * Works like setBrand but under the "industry" key. A non-blank code goes to eqItems;
     * otherwise a non-blank keyword goes to likeItems.
     */
    fun setIndustry(keyword: String?, code: String?) {
        val params = currentQueryParams
        industryKeyword = keyword
        industryCode = code
        params.eqItems?.let { map ->
            if (map.containsKey("industry")) {
                map.remove("industry")
                if (params.eqItems.isNullOrEmpty()) {
                    params.eqItems = null
                }
            }
        }
        params.likeItems?.let { map ->
            if (map.containsKey("industry")) {
                map.remove("industry")
                if (params.likeItems.isNullOrEmpty()) {
                    params.likeItems = null
                }
            }
        }
        if (!StringUtils.isTrimEmpty(keyword) || !StringUtils.isTrimEmpty(code)) {
            if (!StringUtils.isTrimEmpty(code)) {
                if (params.eqItems == null) {
                    params.eqItems = mutableMapOf()
                }
                params.eqItems!!["industry"] = code!!
            } else if (!StringUtils.isTrimEmpty(keyword)) {
                if (params.likeItems == null) {
                    params.likeItems = mutableMapOf()
                }
                params.likeItems!!["industry"] = keyword!!
            }
        }
        queryParamsLiveData.value = params
    }

    /**
     * Only refreshes the location fields. Filters, keyword and sort stay as they are.
     */
    fun resetQueryParams() {
        val params = currentQueryParams
        applyLocation(params)
        queryParamsLiveData.value = params
    }

    fun setSort(code: String?) {
        val params = currentQueryParams
        // A blank code sets sortCode to null, which replaces the initial "recommend" sort, so the
        // query carries no sort.
        params.sortCode = if (code.isNullOrBlank()) null else code
        queryParamsLiveData.value = params
    }

    /**
     * Stores the keyword and re-centres on the current map. It then writes the keyword to both the
     * "title" and "keyword" like-filters, or removes both when the keyword is empty or only
     * whitespace.
     */
    fun searchKeyword(keyword: String?) {
        setKeyword(keyword)
        val params = currentQueryParams
        applyLocation(params)
        if (StringUtils.isTrimEmpty(keyword)) {
            params.likeItems?.remove("title")
            params.likeItems?.remove("keyword")
            if (params.likeItems.isNullOrEmpty()) {
                params.likeItems = null
            }
        } else {
            if (params.likeItems == null) {
                params.likeItems = mutableMapOf(
                    "title" to keyword!!,
                    "keyword" to keyword
                )
            } else {
                params.likeItems!!["title"] = keyword!!
                params.likeItems!!["keyword"] = keyword
            }
        }
        queryParamsLiveData.value = params
    }

    /**
     * The only path into queryPostResult; the setters alone never start a fetch.
     */
    fun submitQuery() {
        queryPostLiveData.value = currentQueryParams
    }

    /**
     * Maps each option to a database row and inserts them all in one call. The work is carried by
     * the returned Completable.
     */
    fun saveFilterList(filterList: List<PostFilter>): Completable {
        val db = PostDatabase.getDatabase(getApplication())
        val typeList = filterList.map {
            PostFilterDO(
                it.type,
                it.moduleCode,
                it.moduleName,
                it.moduleType,
                it.moduleValue,
                it.remark,
                it.sort,
            )
        }
        return db.postFilterDao().insert(*typeList.toTypedArray())
    }

    fun saveSortList(sortList: List<PostSort>): Completable {
        val db = PostDatabase.getDatabase(getApplication())
        // The list index becomes the stored sort value, so the saved order follows the order of
        // the list.
        val typeList = sortList.mapIndexed { index, postSort ->
            PostSortDO(
                postSort.type,
                postSort.label,
                postSort.value,
                postSort.remark,
                index
            )
        }
        return db.postSortDao().insert(*typeList.toTypedArray())
    }

    /**
     * Emits after setSortType. Each new type switches to a fresh getPostSort source.
     */
    val sortResult = Transformations.switchMap(sortTypeLiveData) { type ->
        PostRepository.getPostSort(type)
    }

    fun setFilterType(type: Int?) {
        filterTypeLiveData.value = type
    }

    fun setSortType(type: Int?) {
        sortTypeLiveData.value = type
    }

    /**
     * Emits after setFilterType, switching to a fresh getPostFilter source for each type.
     */
    val filterResult = Transformations.switchMap(filterTypeLiveData) { type ->
        PostRepository.getPostFilter(type)
    }

    val postTypeName get() = postType.name

    fun setKeyword(str: String?) {
        keywordLiveData.value = str
    }

    /**
     * Must be assigned before the first read of currentQueryParams or any location call; otherwise
     * Kotlin throws UninitializedPropertyAccessException.
     */
    lateinit var locationUtils: MapLocationManager

    /**
     * Only stored and read through the two accessors below.
     */
    private var changeLocation = false

    fun isChangeLocation(): Boolean = changeLocation

    fun setChangeLocation(changed: Boolean) {
        changeLocation = changed
    }

    // Total and posts of the last page fetched for the map area.
    var totalCount: Int = 0
    var pageData: List<PostInfo> = emptyList()

    /**
     * An empty list is ignored, which keeps the current tabs. Otherwise the list is replaced by an
     * "all" entry followed by the given items, null entries included, so index 0 is always "all".
     */
    fun setDictItems(typeList: List<PostDictItemDO?>) {
        if (typeList.isEmpty()) {
            return
        }
        dictItems.clear()
        dictItems.add(
            PostDictItemDO(
                "",
                "",
                name = getStringOrEmpty(R.string.all),
                sort = 0,
            )
        )
        dictItems.addAll(typeList)
    }

    fun getCategoryDictCode(): String {
        // The cast throws if findModuleItem returns null or something other than a SelectField.
        val selectField = findModuleItem("category") as SelectField
        return selectField.dictCode
    }
}

/**
 * Rounds half up at the given number of decimals. Example: roundTo(6) turns 31.23041672 into
 * 31.230417.
 */
private fun Double.roundTo(digits: Int): Double =
    BigDecimal(this).setScale(digits, RoundingMode.HALF_UP).toDouble()
