/*
 * Hosts a channel's post list and post map as two pages of a swipe-locked ViewPager, with category
 * tabs, a filter badge, a city label and a search title above them. All query state lives in
 * ChannelHomeViewModel: each user change (tab, sort, filter dialog result through onAction, search
 * title, recommend mode) writes into the view model and then calls refreshPostContainer. That call
 * broadcasts the current params on EventBus and submits the query. The query observer stores total
 * and page data and asks the map page to redraw. A PostSelectedEvent from another instance only
 * sets a location-changed flag, which is applied on the next lazy load or resume.
 */
package com.dratato.pd.app.post.ui.main.fragment.channel.home

import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProvider
import app.post.cache.PostDictCache
import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.StringUtils
import com.google.android.material.tabs.TabLayout
import com.dratato.pd.app.R
import com.dratato.pd.app.post.logic.dao.model.ChannelPostTypeDO
import com.dratato.pd.app.post.ui.common.CustomTabLayout
import com.dratato.pd.app.post.ui.common.fragment.BaseFragment
import com.dratato.pd.app.post.ui.common.fragment.CubePageTransformer
import com.dratato.pd.app.post.ui.main.fragment.channel.ChannelMainFragment
import com.dratato.pd.app.post.ui.main.fragment.channel.dialog.ChannelFilterDialog
import com.dratato.pd.app.post.ui.main.fragment.channel.home.container.ChannelContainerFragment
import com.dratato.pd.app.post.ui.main.fragment.channel.home.map.PostMapFragment
import com.dratato.pd.app.post.ui.main.fragment.homepage.HomepageMainFragment
import app.binding.ChannelPageBinding
import post.event.PostSelectedEvent
import post.event.QueryPostListEvent
import app.image.PostListener
import app.location.MapLocationManager
import app.model.FilterValue as FilterResult
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import app.common.NetErrorType
import app.vo.PostInfo

/**
 * initialMapPending makes the pager open on the map page, and the first switch back to the list
 * then triggers one extra refresh; the other arguments are passed on to the view model and pager
 * adapter in initView.
 */
class ChannelHomeFragment(
    /*
    频道对象
    */
    private val postType: ChannelPostTypeDO,
    /*
    当模式不一致时可以修改显示地图页面，就是不一致的时候就显示地图
    */
    private var initialMapPending: Boolean,
    /*
    首页头部的搜索标题
    */
    private val searchTitle: String,
    private val locationUtils: MapLocationManager,
) : BaseFragment(true), PostListener {

    /**
     * binding is set in onCreateView, and stateAdapter in setupViewPager from initView; any public
     * method called before those runs throws UninitializedPropertyAccessException.
     */
    private lateinit var binding: ChannelPageBinding
    private lateinit var viewPagerHelper: ViewPagerHelper
    private lateinit var stateAdapter: ChannelHomePagerAdapter

    private val viewModel: ChannelHomeViewModel by lazy {
        ViewModelProvider(this)[ChannelHomeViewModel::class.java]
    }

    /**
     * On the first visible load this applies any location change flagged by onEvent before the
     * fragment was shown.
     */
    override fun onLazyLoad() {
        this.handleLocationChange()
    }

    /**
     * Runs a fresh query and, if the pager has already created the map page, clears and resets
     * that map.
     */
    fun queryByClearMap() {
        LogUtils.d("----queryByClearMap----")
        viewModel.queryByClearMap()
        refreshPostContainer()
        stateAdapter.getFragmentByTag("map")?.let { fragment ->
            if (fragment is PostMapFragment) {
                fragment.resetMap()
            }
        }
    }

    /**
     * Treats the dialog result as the complete filter state: any of the four keys missing from the
     * map clears its parameter. For example, {"sort": "price"} sets the sort, clears brand and
     * industry, and selects tab 0 with no filter values, then runs one query.
     */
    private fun applyFilterMap(data: Map<String, Any>) {
        for ((key, value) in data) {
            when (key) {
                "filter" -> {
                    // 过滤器列表
                    val filterList = value as List<FilterResult>
                    // The tab is synced before the values are applied, so a "category" filter also
                    // moves the tab bar to the matching category.
                    syncCategoryTab(filterList)

                    viewModel.applyFilterValues(filterList)
                }

                "sort" -> {
                    // 排序code
                    val sortCode = value as String
                    viewModel.setSort(sortCode)
                }

                "brand" -> {
                    // 品牌：{code: name}
                    val (brandCode, brandName) = value as Pair<String?, String?>
                    viewModel.setBrand(brandCode, brandName)
                }

                "industry" -> {
                    // 频道： {code: name}
                    val (industryCode, industryName) = value as Pair<String?, String?>
                    viewModel.setIndustry(industryCode, industryName)
                }
            }
        }
        if (!data.containsKey("sort")) {
            // 排序code
            viewModel.setSort(null)
        }
        if (!data.containsKey("brand")) {// 没有选择品牌
            // 品牌：{code: name}
            viewModel.setBrand(null, null)
        }
        if (!data.containsKey("industry")) {// 没有选择频道
            // 频道： {code: name}
            viewModel.setIndustry(null, null)
        }
        if (!data.containsKey("filter")) {
            syncCategoryTab(null)

            viewModel.applyFilterValues(null)
        }

        // The badge is recounted and the query is sent only once, after every key has been
        // applied.
        updateFilterBadge()
        refreshPostContainer()
    }

    fun resetFilters() {
        viewModel.resetQueryParams()
        refreshPostContainer()
    }

    private fun applySort(data: String) {
        viewModel.setSort(data)
        refreshPostContainer()
    }


    /**
     * Shows the new keyword, stores it as the search term, then queries again and resets the map.
     */
    fun updateSearchTitle(data: String) {
        binding.searchText.searchTitle.text = data
        viewModel.searchKeyword(data)
        queryByClearMap()
    }

    /**
     * True forces the "recommend" sort, clears brand and filter values and selects the first tab;
     * industry and keyword are kept. False only re-queries with the current params.
     */
    fun setRecommendMode(data: Boolean) {
        if (data) {
            viewModel.setSort("recommend")
            viewModel.setBrand(null, null)
            viewModel.applyFilterValues(null)
            selectCategoryTab(0)
            refreshPostContainer()
        } else {
            queryByClearMap()
        }
    }

    /**
     * Returns true only for the three handled types; "sort" must carry a String and "filter" a
     * Map, or the cast throws ClassCastException.
     */
    override fun onAction(type: String?, data: Any?): Boolean {
        when (type) {
            "sort" -> {
                applySort(data as String)
                return true
            }

            "filter" -> {
                applyFilterMap(data as Map<String, Any>)
                return true
            }

            "showPostDetail" -> {
                // The detail screen is opened by the intent action string, with the post
                // serialized to JSON under "postInfo".
                startActivity(
                    Intent("PostDetailActivity").apply {
                        putExtra("postInfo", GsonUtils.toJson(data))
                    },
                )
                return true
            }
        }
        return false
    }

    // ================= 视图绑定 =================

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        val view = inflater.inflate(R.layout.post_channel_home_fragment, container, false)
        binding = ChannelPageBinding.bind(view)
        viewPagerHelper = ViewPagerHelper(binding.viewPager, 400)
        return view
    }

    // ================= 刷新逻辑 =================
    private fun refreshPostContainer() {
        // Listeners receive the view model's live params object tagged "container", and receive it
        // before the query is submitted here.
        EventBus.getDefault().post(
            QueryPostListEvent(viewModel.currentQueryParams, "container"),
        )
        viewModel.submitQuery()
    }

    // ================= 工具方法 =================
    private fun syncCategoryTab(filters: List<FilterResult>?) {
        if (filters == null) {
            selectCategoryTab(0)
            return
        }

        for (filter in filters) {
            if (filter.code == "category") {
                val tabs = viewModel.getTabList()
                for (i in tabs.indices) {
                    if (filter.value == tabs[i].refObject) {
                        selectCategoryTab(i)
                        break
                    }
                }
                // A category filter with no matching tab leaves the current tab as it is instead
                // of falling back to tab 0.
                return
            }
        }

        selectCategoryTab(0)
    }

    fun selectCategoryTab(index: Int) {
        binding.tabLayout.selectTabAt(index)
        updateFilterBadge()
    }

    private fun setSortLabel(name: String) {
        binding.channelTitle.text = name
    }

    private fun showSortDialog() {
        viewModel.applyQueryParams(viewModel.currentQueryParams)

        // The dialog gets this fragment as its listener, and its chosen sort or filters come back
        // through onAction.
        val dialog = ChannelFilterDialog(
            viewModel.postType,
            this,
            viewModel.currentQueryParams,
            viewModel.brandKeyword,
            viewModel.brandCode,
            viewModel.industryKeyword,
            viewModel.industryCode,
            getString(R.string.button_sort),
        )

        dialog.show(getParentFragmentManager(), "filter")
    }

    private fun updateFilterBadge() {
        // The badge shows the count returned by countParams(true); at zero, only the unselected
        // filter icon is shown.
        val count = viewModel.currentQueryParams.countParams(true)
        if (count > 0) {
            binding.buttonFilterUnselect.visibility = View.GONE
            binding.buttonFilterSelect.visibility = View.VISIBLE
            binding.buttonFilterNumber.visibility = View.VISIBLE
            binding.buttonFilterNumber.text = count.toString()
        } else {
            binding.buttonFilterUnselect.visibility = View.VISIBLE
            binding.buttonFilterSelect.visibility = View.GONE
            binding.buttonFilterNumber.visibility = View.GONE
        }
    }

    private fun showListMode(withAnim: Boolean) {
        // The visible icon is the toggle target, so list mode shows the map icon and map mode
        // shows the list icon.
        binding.iconList.visibility = View.GONE
        binding.iconMap.visibility = View.VISIBLE
        switchToPage("list", withAnim)
    }

    private fun showMapMode(withAnim: Boolean = true) {
        binding.iconList.visibility = View.VISIBLE
        binding.iconMap.visibility = View.GONE
        switchToPage("map", withAnim)
    }

    /**
     * Only works when the direct parent is ChannelMainFragment; it passes the current mode and the
     * keyword, or "" when the keyword is null.
     */
    private fun navigateToChannel() {
        val parent = requireParentFragment()
        if (parent is ChannelMainFragment) {
            parent.openSelect(
                viewModel.postType,
                this.isMapSelected(),
                viewModel.currentKeyword ?: "",
            )
        }
    }

    private fun setupTabs() {
        val tabLayout = binding.tabLayout
        tabLayout.setTabData(viewModel.getTabList())
        tabLayout.addOnTabSelectedListener(tabListener)
        // The reset to the first tab is deferred 100 ms so that it runs after the tab data has
        // been applied to the layout.
        binding.tabLayout.postDelayed({ resetTabScroll(tabLayout) }, 100L)
    }

    private val tabListener: TabLayout.OnTabSelectedListener = object : TabLayout.OnTabSelectedListener {
        override fun onTabUnselected(tab: TabLayout.Tab?) {
            // no-op
        }

        // Keeps the list container's inner page in step with the tab, stores the category and
        // recounts the badge. The refresh is posted 100 ms later even when tab is null.
        override fun onTabSelected(tab: TabLayout.Tab?) {
            if (tab != null) {
                val index = tab.position
                val containerFragment =
                    stateAdapter.getFragmentByTag("list")
                if (containerFragment is ChannelContainerFragment) {
                    containerFragment.selectPage(index)
                }
                viewModel.setCategory(index)
                updateFilterBadge()
            }
            Handler().postDelayed({ this@ChannelHomeFragment.refreshPostContainer() }, 100L)
        }

        override fun onTabReselected(tab: TabLayout.Tab?) {
            // no-op
        }
    }

    /**
     * The adapter's current tag is updated before scrolling, so currentFragment already names the
     * target page when the scroll starts.
     */
    private fun switchToPage(tag: String, animated: Boolean) {
        val position = stateAdapter.indexOfTag(tag)
        stateAdapter.setCurrentFragmentByTag(tag)
        if (animated) {
            viewPagerHelper.smoothScrollTo(position)
        } else {
            binding.viewPager.setCurrentItem(position, animated)
        }
    }

    /**
     * The flag is cleared first, so later resumes do nothing until another event sets it. The city
     * label is then updated, all filters are reset with a new query, and the map is reset only if
     * it is the current page.
     */
    private fun handleLocationChange() {
        val changed = viewModel.isChangeLocation()
        LogUtils.d(
            ChannelHomeFragment::class.java,
            "----changeLocation----isChangeLocation:$changed",
        )
        if (!changed) return
        viewModel.setChangeLocation(false)
        updateLocationLabel()
        resetFilters()
        val current = stateAdapter.currentFragment
        if (current is PostMapFragment) {
            current.resetMap()
        }
    }


    val categoryList: List<PostInfo>
        get() = viewModel.pageData

    /**
     * Returns the total from the last successful query result.
     */
    val pageIndex: Int
        get() = viewModel.totalCount

    fun hasNextPage(): Boolean {
        // Delegates to the view model's hasQueryParams.
        return viewModel.hasQueryParams()
    }

    fun hasSearchTitle(): Boolean {
        // True only when the keyword is non-null and contains more than whitespace.
        return !StringUtils.isTrimEmpty(viewModel.currentKeyword)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: PostSelectedEvent) {
        // Events raised by this same instance are ignored; others only set the flag that
        // handleLocationChange acts on later.
        if (event.sourceId == instanceId) {
            return
        }
        LogUtils.d(ChannelHomeFragment::class.java, "----ChangeLocationEvent:" + event.sourceId + "----")
        viewModel.setChangeLocation(true)
    }

    override fun onResume() {
        super.onResume()
        this.handleLocationChange()
    }

    private fun refreshSortLabel() {
        binding.channelTitle.text = viewModel.postTypeName
    }

    fun updateLocationLabel() {
        binding.channelTopCity.text = locationUtils.getSavedAddress()
    }

    private fun applyPostType() {
        viewModel.setSortType(viewModel.postType.code)
    }

    private fun applyPostTypeFilter() {
        viewModel.setFilterType(viewModel.postType.code)
    }

    private fun setupViewPager() {
        stateAdapter = ChannelHomePagerAdapter(
            this,
            postType,
            locationUtils,
            viewModel.getTabList(),
        )
        binding.viewPager.adapter = stateAdapter
        // Page state is not saved by the pager itself, and user swiping is disabled, so only
        // switchToPage changes the page. The pager always starts on the list without animation and
        // jumps to the map if initialMapPending is set.
        binding.viewPager.isSaveEnabled = false
        binding.viewPager.setPageTransformer(CubePageTransformer())
        @Suppress("UNUSED_EXPRESSION")
        binding.viewPager.scrollBarFadeDuration
        binding.viewPager.isUserInputEnabled = false
        showListMode(false)
        if (initialMapPending) {// 当模式不一致时可以修改显示地图页面
            showMapMode(false)
        }
    }

    /**
     * Notifies a ChannelMainFragment parent, then consumes the press only when the grandparent is
     * HomepageMainFragment. requireParentFragment throws IllegalStateException if either level has
     * no parent fragment.
     */
    override fun onBackPressed(): Boolean {
        val parent = requireParentFragment()
        if (parent is ChannelMainFragment) {
            parent.handlesBackPress()
        }
        val parent2 = requireParentFragment().requireParentFragment()
        if (parent2 is HomepageMainFragment) {
            parent2.showHome()
            return true
        }
        return false
    }

    private fun isMapSelected(): Boolean {
        // Any page other than "list" counts as map mode.
        return binding.viewPager.currentItem != stateAdapter.indexOfTag("list")
    }

    /**
     * Order matters here: the location manager and post type go into the view model before the
     * dictionary items and tab list are read, and the pager is built before the tabs, because the
     * tab listener uses stateAdapter. Query params are reset after the filter and sort types are
     * set.
     */
    override fun initView(savedInstanceState: Bundle?) {
        viewModel.locationUtils = locationUtils
        viewModel.initPostType(postType)
        viewModel.setDictItems(PostDictCache.getItemsByDictCode(viewModel.getCategoryDictCode()))
        updateLocationLabel()
        setupViewPager()
        setupTabs()
        refreshSortLabel()
        applyPostTypeFilter()
        applyPostType()
        setSortLabel(viewModel.postTypeName)
        viewModel.resetQueryParams()
        binding.rightTop.setOnClickListener(View.OnClickListener { view: View ->
            onMapToggleClick(
                view,
            )
        })
        viewModel.queryPostResult.observe(viewLifecycleOwner) { result ->
            when {
                // A success with a null page result changes nothing; any failure dispatches the
                // NO_SERVICES status.
                result.isSuccess -> {
                    val pageResult = result.getOrNull()
                    if (pageResult != null) {
                        viewModel.totalCount = pageResult.total
                        viewModel.pageData = pageResult.data
                        val mapFragment =
                            stateAdapter.getFragmentByTag("map")
                        if (mapFragment is PostMapFragment) {
                            mapFragment.refreshPostList()
                        }
                    }
                }

                else -> {
                    super.dispatchStatus(NetErrorType.NO_SERVICES)
                }
            }
        }
        viewModel.filterResult.observe(viewLifecycleOwner) { result ->

            val list = result.getOrNull()
            if (list != null) {
                for (filter in list) {
                    // Each filter is stamped with the channel's post type code before the list is
                    // saved under the "postFilter" task with a callback that does nothing.
                    filter.type = viewModel.postType.code
                }
                super.runCompletable(
                    "postFilter",
                    viewModel.saveFilterList(list),
                    FilterCallbackNoOp,
                )
            }
        }
        viewModel.sortResult.observe(viewLifecycleOwner) { result ->

            val list = result.getOrNull()
            if (list != null) {
                for (sort in list) {
                    // Sorts are stamped and saved the same way as filters, under "postSort".
                    sort.type = viewModel.postType.code
                }
                super.runCompletable("postSort", viewModel.saveSortList(list), SortCallbackNoOp)
            }
        }
        binding.channelBack.setOnClickListener(View.OnClickListener { view: View ->
            onBackClick(
                view,
            )
        })
        binding.channelTitle.setOnClickListener { view: View ->
            onSearchClick(view)
        }
        binding.iconCover.setOnClickListener { view: View ->
            onTitleClick(view)
        }
        binding.buttonFilterCover.setOnClickListener { view: View ->
            onSortButtonClick(view)
        }
        binding.searchText.searchTitle.setOnClickListener { view: View ->
            onHeaderClick(view)
        }
        // 500 ms after setup, the constructor's search title is applied as the keyword, and
        // resetFilters runs the first query.
        Handler().postDelayed({
            binding.searchText.searchTitle.setText(searchTitle)
            viewModel.searchKeyword(searchTitle)
            resetFilters()
        }, 500)
    }

    private fun onSearchClick(view: View) {
        navigateToChannel()
    }

    private fun onTitleClick(view: View) {
        navigateToChannel()
    }

    private fun onSortButtonClick(view: View) {
        showSortDialog()
    }

    private fun onHeaderClick(view: View) {
        val parent = requireParentFragment()
        if (parent is ChannelMainFragment) {
            parent.openHistory(
                viewModel.postType,
                viewModel.currentKeyword,
                this.isMapSelected(),
            )
        }
    }

    private fun onBackClick(view: View) {
        onBackPressed()
    }

    private fun onMapToggleClick(view: View) {
        toggleListMap()
    }

    /**
     * When leaving the map for the list for the first time after opening on the map, the flag is
     * cleared and the list is refreshed 100 ms later; going to the map never refreshes here.
     */
    fun toggleListMap() {
        if (this.isMapSelected()) {
            showListMode(true)
            if (initialMapPending) {
                initialMapPending = false
                // 可以在这里刷新地图数据
                Handler().postDelayed({ this@ChannelHomeFragment.refreshPostContainer() }, 100L)
            }
        } else {
            showMapMode()
        }
    }

    /**
     * Called from setupTabs to return the tab strip to its first tab once it has been laid out.
     */
    private fun resetTabScroll(tabLayout: CustomTabLayout) {
        tabLayout.scrollBy(0, 0)
        tabLayout.selectTabAt(0)
    }
}
