/*
 * Holds the home page state: the dictionary items that become tabs, the post query shared with the
 * community pages, and a LiveData with the first page of recommended community posts.
 * loadCommunityPosts puts a new query into searchPostLive, and switchMap turns that query into a
 * repository call that getPosts exposes. setDictItems must run before getTabItems or
 * selectCategory can read any items.
 */
package com.dratato.pd.app.post.ui.main.fragment.homepage.home

import android.app.Application
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Transformations
import app.post.cache.ChannelCache
import com.blankj.utilcode.util.GsonUtils
import com.dratato.pd.app.R
import com.dratato.pd.app.post.logic.dao.model.PostDictItemDO
import com.dratato.pd.app.post.logic.network.model.PageResponse
import com.dratato.pd.app.post.logic.network.repository.PostRepository
import com.dratato.pd.app.post.ui.common.CustomTabLayout
import com.dratato.pd.app.post.ui.common.fragment.BaseViewModel
import app.common.ChannelType
import app.model2.PostQueryDTO
import app.vo.PostInfo

/** 首页 */
class HomeViewModel(application: Application) : BaseViewModel(application) {

    private val pageSize: Int = 25

    private val searchPostLive = MutableLiveData<PostQueryDTO>()

    /**
     * Each value set on searchPostLive makes switchMap call queryPosts and switch to the new
     * repository LiveData, so observers of getPosts see only the latest query's result.
     */
    private val postsLive = Transformations.switchMap(searchPostLive) { cond ->
        queryPosts(cond)
    }

    private val queryParamsLive = MutableLiveData<PostQueryDTO>()

    private fun queryPosts(cond: PostQueryDTO): LiveData<Result<PageResponse<PostInfo>>> {
        // Only the first page is ever requested.
        val page = 1
        return PostRepository.observePostsPage(cond, page, pageSize, 5)
    }

    // 字典编码
    fun getFeedCode(): String {
        // Fixed dictionary code that HomeFragment uses to look up the tab items in PostDictCache.
        return "006000"
    }

    fun getQueryParams(): PostQueryDTO {
        // The first call stores the default instance and returns it itself. Later calls return a
        // deep copy made by a Gson round trip, so edits to that copy take effect only when written
        // back, as selectCategory does.
        val t = queryParamsLive.value
        return if ((t == null)) {
            val gen = PostQueryDTO(sortCode = "recommend")
            queryParamsLive.value = gen
            gen
        } else {
            GsonUtils.fromJson(GsonUtils.toJson(t), PostQueryDTO::class.java)
        }
    }

    fun getPosts(): LiveData<Result<PageResponse<PostInfo>>> = postsLive

    private val dictItems = mutableListOf<PostDictItemDO?>()

    // 获取标签数据
    fun getTabItems(): List<CustomTabLayout.TabData> {
        return dictItems.map { item ->
            CustomTabLayout.TabData(
                item?.name ?: "",
                refObject = item?.code
            )
        }
    }

    fun getCategoryCode(index: Int): String {
        val i = index
        // Throws IndexOutOfBoundsException for an index outside the items, and returns "" for null
        // entries and for the two built-in tabs.
        val dto = dictItems[i]
        return dto?.code ?: ""
    }

    // 选择分类
    fun selectCategory(index: Int) {
        val categoryCode = getCategoryCode(index)
        val queryParams = getQueryParams()
        // Example: index 1 ("find", code "") removes "category" and sets eqItems to null once the
        // map is empty; index 2 with code "X" sets category to "X".
        if (categoryCode.isBlank()) {
            queryParams.eqItems?.remove("category")
            if (queryParams.eqItems.isNullOrEmpty()) {
                queryParams.eqItems = null
            }
        } else {
            if (queryParams.eqItems == null) {
                queryParams.eqItems = mutableMapOf(
                    "category" to categoryCode
                )
            } else {
                val theMap = queryParams.eqItems!!
                theMap["category"] = categoryCode
            }
        }
        // Stores the edited copy, so that the next getQueryParams call carries the category.
        queryParamsLive.value = queryParams
    }

    fun loadCommunityPosts() {
        val kindCode = ChannelType.COMMUNITY.code
        // 没有社群频道时跳过
        if (!ChannelCache.containsKindCode(kindCode)) {
            return
        }
        val dto = PostQueryDTO(sortCode = "recommend")
        // Setting a value re-runs the switchMap query, even when the DTO has the same contents.
        searchPostLive.value = dto
    }

    // 设置数据字典项
    fun setDictItems(typeList: List<PostDictItemDO>) {
        // An empty list keeps the previous items, so the tabs are not wiped.
        if (typeList.isEmpty()) return
        dictItems.clear()
        dictItems.add(
            PostDictItemDO(
                dictCode = "",
                code = "",
                name = getStringOrEmpty(R.string.more_tab_channel),
                sort = 0
            )
        )
        val kindCode = ChannelType.COMMUNITY.code
        // Without a community channel only the channel tab remains and typeList is dropped. With
        // one, three dictionary items give five tabs: channel, find and the three items.
        if (!ChannelCache.containsKindCode(kindCode)) {
            return
        }
        // 有社群频道时添加“发现”标签和字典项
        dictItems.add(
            PostDictItemDO(
                dictCode = "",
                code = "",
                name = getStringOrEmpty(R.string.find),
                sort = 1
            )
        )
        dictItems.addAll(typeList)
    }

}
