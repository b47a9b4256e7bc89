/*
 * Shows a bottom sheet of filter pages under a tab row: sort first, then brand for CAR or industry
 * for WORK, then filter. ChannelFilterPagerAdapter supplies the pages and ChannelFilterViewModel
 * the matching tab data, so a tab index equals a page index. Tab taps and pager swipes are kept in
 * step with each other. Reset clears every page, and submit gathers each page's choice into one
 * map passed to the listener under the action "filter" before the dialog is dismissed.
 */
package com.dratato.pd.app.post.ui.main.fragment.channel.dialog

import android.view.LayoutInflater
import androidx.lifecycle.ViewModelProvider
import androidx.viewpager2.widget.ViewPager2
import com.blankj.utilcode.util.ConvertUtils
import com.blankj.utilcode.util.KeyboardUtils
import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.StringUtils
import com.google.android.material.tabs.TabLayout
import com.dratato.pd.app.R
import com.dratato.pd.app.post.logic.dao.model.ChannelPostTypeDO
import com.dratato.pd.app.post.ui.common.dialog.BottomDialogFragment
import com.dratato.pd.app.post.ui.main.fragment.channel.dialog.brand.BrandFilterFragment
import com.dratato.pd.app.post.ui.main.fragment.channel.dialog.filter.FilterDialogFragment
import com.dratato.pd.app.post.ui.main.fragment.channel.dialog.industry.IndustryFilterFragment
import com.dratato.pd.app.post.ui.main.fragment.channel.dialog.sort.SortDialogFragment
import app.image.PostListener
import app.common.ChannelType
import app.model2.PostQueryDTO
import app.binding.TabPagerBinding

class ChannelFilterDialog(
    private val postType: ChannelPostTypeDO,
    private val listener: PostListener,
    val queryParams: PostQueryDTO,
    val brandCode: String?,
    val industryCode: String?,
    val filterCode: String?,
    val sortKeyword: String?,
    title: String
) : BottomDialogFragment(title, showConfirmButton = true) {

    private lateinit var binding: TabPagerBinding
    private lateinit var stateAdapter: ChannelFilterPagerAdapter

    val viewModel: ChannelFilterViewModel by lazy {
        ViewModelProvider(this)[ChannelFilterViewModel::class.java]
    }

    override val peekHeightOffset: Int?
        get() = 84

    /**
     * Order matters: the post type must reach the view model before setupTabs builds tabs from it,
     * and binding must exist before setupPager, which already selects the sort page.
     */
    override fun setupViews() {
        val contentView = LayoutInflater.from(context)
            .inflate(R.layout.post_channel_filter_dialog_main, null)

        addContentView(contentView)
        viewModel.setPostType(postType)
        binding = TabPagerBinding.bind(contentView)

        setupPager()
        setupTabs()
        updateConfirmState()
        setSubmitButtonText(R.string.filter_dialog_confirm)
    }

    private fun setupTabs() {
        val tabLayout = binding.tabLayout
        // Set tab data from ViewModel
        tabLayout.setTabData(viewModel.buildTabs())

        tabLayout.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabReselected(tab: TabLayout.Tab?) {
                // nothing
            }

            override fun onTabUnselected(tab: TabLayout.Tab?) {
                // nothing
            }

            // Maps a tab index to a page tag. With three tabs (CAR or WORK), index 1 is brand or
            // industry and index 2 is filter; with two tabs, index 1 is already filter. The soft
            // keyboard is hidden before the page changes.
            override fun onTabSelected(tab: TabLayout.Tab?) {
                if (tab == null) return
                val tabIndex = tab.position
                KeyboardUtils.hideSoftInput(requireView())
                when (tabIndex) {
                    0 -> selectSortTab()
                    1 -> when (postType.kindEnum) {
                        ChannelType.CAR -> selectBrandTab()
                        ChannelType.WORK -> selectIndustryTab()
                        else -> selectFilterTab()
                    }

                    2 -> selectFilterTab()
                }
            }
        })

        // Runs after a 100 ms delay and selects the first (sort) tab.
        tabLayout.postDelayed({
            tabLayout.scrollBy(0, 0)
            tabLayout.selectTabAt(0)
        }, 100L)
    }

    private fun setupPager() {
        stateAdapter = ChannelFilterPagerAdapter(this, postType)
        binding.viewPager.adapter = stateAdapter
        // All pages get their views, so pages not visited still report the applied selection.
        binding.viewPager.offscreenPageLimit = stateAdapter.itemCount

        binding.viewPager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {

            private var isDrag = false
            // State 2 is ViewPager2's SCROLL_STATE_SETTLING, reached after a swipe is released and
            // during smooth setCurrentItem calls; it arms isDrag so the next onPageSelected moves
            // the tab indicator to the new page.
            override fun onPageScrollStateChanged(state: Int) {
                LogUtils.d("----onPageScrollStateChanged----state:$state")
                if (state == 2) isDrag = true
            }

            override fun onPageSelected(position: Int) {
                LogUtils.d("----onPageSelected----position:$position")
                if (isDrag) { // 同步 tab 指示器
                    binding.tabLayout.selectTabAt(position)
                    isDrag = false // 归位
                }
            }
        })

        selectSortTab()
    }

    private fun selectBrandTab() {
        setTitle(getString(R.string.button_brand))
        selectTab("brand", true)
    }

    private fun selectFilterTab() {
        setTitle(getString(R.string.button_filter))
        selectTab("filter", true)
    }

    private fun selectIndustryTab() {
        setTitle(getString(R.string.button_industry))
        selectTab("industry", true)
    }

    private fun selectSortTab() {
        setTitle(getString(R.string.button_sort))
        selectTab("sort", true)
    }

    /**
     * Every caller passes a tag the adapter added for this post type, since brand is requested
     * only for CAR and industry only for WORK; the adapter's current fragment is set before the
     * pager moves.
     */
    private fun selectTab(tag: String, smoothScroll: Boolean) {
        val position = stateAdapter.indexOfTag(tag)
        stateAdapter.setCurrentFragmentByTag(tag)
        binding.viewPager.setCurrentItem(position, smoothScroll)
    }

    /**
     * Returns the sort code that came in with queryParams, not the sort page's current choice.
     */
    fun currentSortCode(): String? {
        return queryParams.sortCode
    }

    /**
     * Lights the reset text when the opening state differs from the defaults: a sort code that is
     * neither blank nor "recommend", any non-blank brand, industry, filter or keyword, or
     * countParams(true) above zero. For example, sortCode "recommend" with everything else blank
     * and a count of 0 makes no call at all.
     */
    private fun updateConfirmState() {
        if (!StringUtils.isTrimEmpty(queryParams.sortCode) && ("recommend" != queryParams.sortCode)) {
            setResetTextColor(true)
        } else if (!StringUtils.isTrimEmpty(brandCode) || !StringUtils.isTrimEmpty(industryCode)) {
            setResetTextColor(true)
        } else if (!StringUtils.isTrimEmpty(filterCode) || !StringUtils.isTrimEmpty(sortKeyword)) {
            setResetTextColor(true)
        } else if (queryParams.countParams(true) > 0) {
            setResetTextColor(true)
        }
    }

    /**
     * Recomputes from the pages' live selections: any entry in collectSelected turns the reset
     * text on, and an empty map turns it off.
     */
    fun updateResetButton() {
        val selectionMap = collectSelected()
        setResetTextColor(selectionMap.isNotEmpty())
    }

    /**
     * Each page kind has its own reset call, and pages of other types are left alone; the reset
     * text is turned off afterwards regardless of what the pages now hold.
     */
    override fun onReset() {
        for (fragment in stateAdapter.fragments) {
            when (fragment) {
                is SortDialogFragment -> {
                    fragment.selectFirst()
                }

                is BrandFilterFragment -> {
                    fragment.clearAdapters()
                }

                is IndustryFilterFragment -> {
                    fragment.resetSelection()
                }

                is FilterDialogFragment -> {
                    fragment.resetFilters()
                }
            }
        }
        setResetTextColor(false)
    }

    override fun onSubmit() {
        listener.onAction(
            "filter",
            collectSelected()
        )
        dismiss()
    }

    /**
     * Treats slideOffset as a dp value and gives the pager slideOffset minus 61 dp, so an offset
     * of 300 sets the height to dp2px(239).
     */
    override fun onSheetSlide(slideOffset: Float) {
        binding.viewPager.layoutParams = binding.viewPager.layoutParams.apply {
            height = ConvertUtils.dp2px(slideOffset - 52 - 9)
        }
    }

    /**
     * Keys are sort, brand, industry and filter; a key appears only when its page holds a
     * non-blank sort value, a non-null selection or a non-empty filter collection, so a dialog
     * with nothing chosen yields an empty map.
     */
    private fun collectSelected(): MutableMap<String, Any> {
        val selectionMap = mutableMapOf<String, Any>()
        for (fragment in stateAdapter.fragments) {
            when (fragment) {
                is SortDialogFragment -> {
                    val result: String? = fragment.checkedValue
                    if (!StringUtils.isTrimEmpty(result)) {
                        selectionMap["sort"] = result as Any
                    }
                }

                is BrandFilterFragment -> {
                    fragment.getSelection()?.let {
                        selectionMap["brand"] = it
                    }
                }

                is IndustryFilterFragment -> {
                    fragment.getSelection()?.let {
                        selectionMap["industry"] = it
                    }
                }

                is FilterDialogFragment -> {
                    if (fragment.selectedFilters.isNotEmpty()) {
                        selectionMap["filter"] = fragment.selectedFilters
                    }
                }
            }
        }
        return selectionMap
    }

}
