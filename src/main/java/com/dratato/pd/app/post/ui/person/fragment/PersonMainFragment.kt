/*
 * Hosts a two-page pager for a user's profile, a home page and an edit page, that the user cannot
 * swipe between. initView decodes the userInfo JSON argument into a UserVO and stores it in both
 * activity-scoped view models, so every fragment of the activity sees the same user, and then
 * builds the pager. onCreateView must run first, because it sets the binding that initViewPager
 * uses. Pages change only through showEdit and showHome, which both go through switchTab.
 */
package com.dratato.pd.app.post.ui.person.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.activityViewModels
import app.binding.PagerBinding
import app.vo.UserVO
import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.KeyboardUtils
import com.dratato.pd.app.R
import com.dratato.pd.app.post.ui.common.fragment.BaseFragment
import com.dratato.pd.app.post.ui.person.fragment.home.PersonHomeViewModel

class PersonMainFragment : BaseFragment(false) {

    companion object {}

    lateinit var binding: PagerBinding
    lateinit var adapter: PersonPagerAdapter
    val personViewModel by activityViewModels<PersonInfoViewModel>()
    val homeViewModel by activityViewModels<PersonHomeViewModel>()


    /**
     * Looks up the tag's page index and marks that tag's fragment as current in the adapter before
     * moving the pager to that index.
     */
    fun switchTab(tag: String, smoothScroll: Boolean) {
        val index = adapter.indexOfTag(tag)
        adapter.setCurrentFragmentByTag(tag)
        binding.pager.setCurrentItem(index, smoothScroll)
    }


    /****************************************************************************************
     * 初始化
     ****************************************************************************************/
    override fun initView(savedInstanceState: Bundle?) {

        //读取用户信息
        val userInfoJson = requireArguments().getString("userInfo","")
        val userInfo = GsonUtils.fromJson(userInfoJson, UserVO::class.java)
        personViewModel.userInfo = userInfo
        homeViewModel.userInfo = userInfo

        // Both view models are filled before initViewPager creates the pages.
        initViewPager()
    }

    fun useDefaultSetup(): Boolean {
        return false
    }


    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.person_main_fragment, container, false)
        // binding is lateinit, so it must be set here before initViewPager reads binding.pager.
        binding = PagerBinding.bind(view)
        return view
    }


                                      /****************************************************************************************
                                       * 界面
                                       ****************************************************************************************/

    /**
     * 初始化 PagerAdapter
     */
    fun initViewPager() {
        adapter = PersonPagerAdapter(this)
        binding.pager.adapter = adapter
        // Swiping is turned off, so only switchTab changes the page.
        binding.pager.isUserInputEnabled = false
    }


    /**
     * 显示 编辑 界面
     */
    fun showEdit() {
        switchTab(PersonPagerAdapter.EDIT, true)
    }


    /**
     * 显示 主页 界面
     */
    fun showHome() {
        // Hides the soft keyboard before going back to the home page; showEdit does not do this.
        KeyboardUtils.hideSoftInput(requireActivity())
        switchTab(PersonPagerAdapter.HOME, true)
    }

}
