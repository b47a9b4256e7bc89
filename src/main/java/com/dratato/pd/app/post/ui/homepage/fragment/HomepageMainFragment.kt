package com.dratato.pd.app.post.ui.homepage.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.activityViewModels
import common.RefreshableFragment
import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.KeyboardUtils
import com.dratato.pd.app.R
import databinding.HomepageMainBinding
import model.UserInfo
import homepage.HomeViewModel
import homepage.HomepageAdapter
import user.UserViewModel

class HomepageMainFragment : RefreshableFragment<HomeViewModel>(false) {

    private lateinit var binding: HomepageMainBinding

    private lateinit var adapter: HomepageAdapter

    /**
     * Both view models are activity-scoped, so every fragment in this activity shares these
     * instances.
     */
    private val homeViewModel: HomeViewModel by activityViewModels()
    private val userViewModel: UserViewModel by activityViewModels()

    private fun switchTab(tabId: String, isAnimation: Boolean) {
        val position = adapter.indexOf(tabId)
        adapter.select(tabId)
        // The page index comes from the adapter's own tab order, so the pager and the selected tab
        // stay in step.
        binding.viewPager.setCurrentItem(position, isAnimation)
    }

    override fun isHeaderEnabled(): Boolean {
        return false
    }

    fun getUserViewModel(): UserViewModel {
        return userViewModel
    }

    fun getHomeViewModel(): HomeViewModel {
        return homeViewModel
    }

    private fun setupAdapter() {
        adapter = HomepageAdapter(this)
        binding.viewPager.adapter = adapter
        // Tabs are switched only from code, not by swiping
        binding.viewPager.isUserInputEnabled = false
    }

    fun showEditTab() {
        switchTab("edit", true)
    }

    fun showHomeTab() {
        // Hide the keyboard before the edit tab is left.
        KeyboardUtils.hideSoftInput(requireActivity())
        switchTab("home", true)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val root = inflater.inflate(R.layout.homepage_main_fragment, container, false)
        binding = HomepageMainBinding.bind(root)
        return root
    }

    override fun onInitData(savedInstanceState: Bundle?) {
        // A missing or null argument becomes "". Gson returns null for empty JSON, so userInfo may
        // be null.
        val userInfoStr = requireArguments().getString("userInfo", "")
        val userInfo: UserInfo? = GsonUtils.fromJson(userInfoStr, UserInfo::class.java)
        getHomeViewModel().setUserInfo(userInfo)
        getUserViewModel().setUserInfo(userInfo)
        // Both view models get the user before the adapter builds any page.
        setupAdapter()
    }

    companion object {
    }
}
