/*
 * Hosts a ViewPager2 of tabs from MoreMainPagerAdapter. onCreateView binds the layout, initView
 * installs the adapter, a data refresh jumps to the home tab and asks it to show its collect tab,
 * and lazy loading is passed on to the tab the adapter reports as current. Swiping is turned off,
 * so the page changes only through selectTab.
 */
package com.dratato.pd.app.post.ui.main.fragment.more

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.activityViewModels
import app.binding.PagerBinding
import com.dratato.pd.app.R
import com.dratato.pd.app.post.ui.common.fragment.BaseFragment
import com.dratato.pd.app.post.ui.main.fragment.more.home.HomeFragment as MoreHomeFragment

class MoreMainFragment : BaseFragment(false) {
    companion object

    private val viewModel: MoreMainViewModel by activityViewModels()
    private lateinit var binding: PagerBinding
    private lateinit var adapter: MoreMainPagerAdapter

    fun shouldAutoRefresh(): Boolean {
        return false
    }

    override fun initView(bundle: Bundle?) {
        setupViewPager()
    }

    override fun onDataRefresh() {
        selectHomeTab(true)
    }

    override fun onLazyLoad() {
        // Nothing happens when there is no current fragment or when it is not a BaseFragment.
        adapter.currentFragment?.let { currentFragment ->
            if (currentFragment is BaseFragment) {
                currentFragment.onLazyLoad()
            }
        }
    }

    /**
     * The adapter's current fragment is set before the pager scrolls, so onLazyLoad targets the
     * new tab right away.
     */
    private fun selectTab(tag: String, isSmoothScroll: Boolean = true) {
        val targetIdx = adapter.indexOfTag(tag)
        adapter.setCurrentFragmentByTag(tag)
        binding.pager.setCurrentItem(targetIdx, isSmoothScroll)
    }

    private fun setupViewPager() {
        adapter = MoreMainPagerAdapter(this)
        binding.pager.adapter = adapter
        // User swipes are disabled, so tabs change only through code.
        binding.pager.isUserInputEnabled = false
    }

    /**
     * Select home tab
     */
    private fun selectHomeTab(refresh: Boolean) {
        // The tab is selected with a smooth scroll, and the cast throws if the HOME fragment is
        // not the More HomeFragment.
        selectTab(MoreMainPagerAdapter.HOME)
        if (refresh) {
            (adapter.getFragmentByTag(MoreMainPagerAdapter.HOME) as MoreHomeFragment).showCollectTab()
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        val view = inflater.inflate(R.layout.post_main_fragment, container, false)
        // setupViewPager reads binding.pager, so binding must be assigned here before initView
        // runs.
        binding = PagerBinding.bind(view)
        return view
    }
}
