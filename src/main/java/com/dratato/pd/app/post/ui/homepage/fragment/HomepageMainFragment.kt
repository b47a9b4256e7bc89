/*
 * Shows a pager-based homepage whose tabs change only through showHomeTab and showEditTab.
 * initView parses the "userInfo" JSON argument into a UserVO and gives that same object to two
 * activity-scoped view models, so the hosting activity's other fragments can reach it. It then
 * installs the adapter. switchTab finds the tag's position and marks the adapter's current
 * fragment before moving the pager.
 */
package com.dratato.pd.app.post.ui.homepage.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.activityViewModels
import com.dratato.pd.app.post.ui.common.fragment.BaseFragment
import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.KeyboardUtils
import com.dratato.pd.app.R
import app.binding.PagerBinding
import app.vo.UserVO
import com.dratato.pd.app.post.ui.person.fragment.home.PersonHomeViewModel
import com.dratato.pd.app.post.ui.person.fragment.PersonInfoViewModel

class HomepageMainFragment : BaseFragment(false) {

    private lateinit var binding: PagerBinding

    private lateinit var adapter: HomepageAdapter

    /**
     * JvmName gives the generated getters distinct JVM names, so they do not clash with the
     * explicit getHomeViewModel and getUserViewModel methods below.
     */
    @get:JvmName("homeViewModelValue")
    private val homeViewModel: PersonHomeViewModel by activityViewModels()
    @get:JvmName("userViewModelValue")
    private val userViewModel: PersonInfoViewModel by activityViewModels()

    private fun switchTab(tabId: String, isAnimation: Boolean) {
        // adapter is lateinit and set only in setupAdapter, so a tab switch before initView would
        // throw.
        val position = adapter.indexOfTag(tabId)
        adapter.setCurrentFragmentByTag(tabId)
        binding.pager.setCurrentItem(position, isAnimation)
    }

    /**
     * Returning false reports that this fragment did not handle the back press.
     */
    override fun onBackPressed(): Boolean {
        return false
    }

    fun getUserViewModel(): PersonInfoViewModel {
        return userViewModel
    }

    fun getHomeViewModel(): PersonHomeViewModel {
        return homeViewModel
    }

    private fun setupAdapter() {
        adapter = HomepageAdapter(this)
        binding.pager.adapter = adapter
        // Tabs are switched only from code, not by swiping
        binding.pager.isUserInputEnabled = false
    }

    fun showEditTab() {
        switchTab("edit", true)
    }

    fun showHomeTab() {
        // Hides the soft keyboard before the switch back to the home tab.
        KeyboardUtils.hideSoftInput(requireActivity())
        switchTab("home", true)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val root = inflater.inflate(R.layout.person_main_fragment, container, false)
        binding = PagerBinding.bind(root)
        return root
    }

    override fun initView(savedInstanceState: Bundle?) {
        // requireArguments throws if the fragment was created without arguments.
        val userInfoStr = requireArguments().getString("userInfo", "")
        val userInfo: UserVO? = GsonUtils.fromJson(userInfoStr, UserVO::class.java)
        getHomeViewModel().userInfo = userInfo
        getUserViewModel().userInfo = userInfo
        setupAdapter()
    }

    companion object {
    }
}
