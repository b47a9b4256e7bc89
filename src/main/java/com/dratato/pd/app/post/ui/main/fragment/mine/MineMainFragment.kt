/*
 * Hosts the Mine section as a ViewPager2 whose pages change only through switchTab. Each time the
 * fragment becomes visible it goes back to the "home" tab and reloads that page's data. refresh
 * passes the call on to the adapter's current page when that page is a BaseFragment. The adapter
 * is created in setupViews and has to exist before switchTab, resetToHome or refresh run.
 */
package com.dratato.pd.app.post.ui.main.fragment.mine

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.activityViewModels
import com.dratato.pd.app.post.R
import com.dratato.pd.app.post.ui.common.fragment.BaseFragment
import com.dratato.pd.app.post.ui.main.fragment.mine.home.MineHomeFragment
import databinding.FragmentMineMainBinding

class MineMainFragment : BaseFragment(false) {

    private lateinit var binding: FragmentMineMainBinding

    // 与 Activity 共享的 ViewModel
    private val viewModel: MineMainViewModel by activityViewModels()

    // Adapter
    private lateinit var adapter: MineTabAdapter

    override fun isAllowBack(): Boolean = false

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val view = inflater.inflate(R.layout.fragment_mine_main, container, false)
        binding = FragmentMineMainBinding.bind(view)
        return view
    }

    override fun setupViews(savedInstanceState: Bundle?) {
        setupViewPager()
    }

    /**
     * Each time the fragment becomes visible, whichever tab was last shown is dropped and the
     * "home" page reloads.
     */
    override fun onBecomeVisible() {
        resetToHome(true)
    }


    /**
     * 设置 ViewPager2
     */
    private fun setupViewPager() {
        adapter = MineTabAdapter(this)
        binding.viewPager.adapter = adapter
        // 禁用用户滑动（只通过代码切换）
        binding.viewPager.isUserInputEnabled = false
    }


    /**
     * 切换到指定 Tab
     *
     * @param tag Tab 标识
     * @param smoothScroll 是否平滑滚动
     */
    fun switchTab(tag: String, smoothScroll: Boolean = true) {
        // The tag is resolved to a pager position, and the same tag is stored in the adapter so
        // that its tab record matches the page shown.
        val position = adapter.getTabIndex(tag)
        adapter.setCurrentTab(tag)
        binding.viewPager.setCurrentItem(position, smoothScroll)
    }


    /**
     * 返回到首页
     *
     * @param refreshHome 是否刷新首页数据
     */
    fun resetToHome(refreshHome: Boolean) {
        // This uses the default smoothScroll value of true.
        switchTab("home")
        // 刷新首页
        if (refreshHome) {
            // The cast assumes the adapter's "home" page is a MineHomeFragment, and any other type
            // throws ClassCastException.
            val fragment = adapter.findFragment("home")
            (fragment as MineHomeFragment).reloadData()
        }
    }


    /*
     * 刷新当前 Tab
     */
    override fun refresh() {
        val currentFragment = adapter.currentFragment()
        // A current page that is null or not a BaseFragment is skipped.
        if (currentFragment is BaseFragment) {
            currentFragment.refresh()
        }
    }


    companion object
}
