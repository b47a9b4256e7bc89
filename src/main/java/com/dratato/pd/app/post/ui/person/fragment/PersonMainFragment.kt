package com.dratato.pd.app.post.ui.person.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.activityViewModels
import app.binding.ViewPagerBinding
import app.vo.UserVO
import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.KeyboardUtils
import com.dratato.pd.app.R
import com.dratato.pd.app.post.ui.common.fragment.BaseFragment
import com.dratato.pd.app.post.ui.person.fragment.home.PersonHomeViewModel

class PersonMainFragment : BaseFragment(false) {

    companion object

    lateinit var binding: ViewPagerBinding
    lateinit var adapter: PersonPagerAdapter
    /**
     * Scoped to the host activity, so other fragments of that activity that ask for these view
     * models get the same instances.
     */
    val personViewModel by activityViewModels<PersonInfoViewModel>()
    val homeViewModel by activityViewModels<PersonHomeViewModel>()


    fun switchTab(tag: String, smoothScroll: Boolean) {
        val index = adapter.indexOfFragment(tag)
        adapter.setCurrentFragmentByTag(tag)
        binding.viewPager.setCurrentItem(index, smoothScroll)
    }


    /****************************************************************************************
     * 初始化
     ****************************************************************************************/
    override fun initView(savedInstanceState: Bundle?) {

        //读取用户信息
        val userInfoJson = requireArguments().getString("userInfo","")
        // requireArguments() throws if the fragment was created without arguments; a missing
        // "userInfo" key falls back to an empty string.
        val userInfo = GsonUtils.fromJson(userInfoJson, UserVO::class.java)
        // Both activity-scoped view models get the same parsed object before initViewPager(), so
        // the pages find the user info already set.
        personViewModel.userInfo = userInfo
        homeViewModel.setUserInfo(userInfo)

        initViewPager()
    }

    override fun useDefaultSetup(): Boolean {
        return false
    }


    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.person_main_fragment, container, false)
        // binding must be set here before initViewPager() reads it.
        binding = ViewPagerBinding.bind(view)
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
        binding.viewPager.adapter = adapter
        // Swiping is off; pages change only through showEdit() and showHome().
        binding.viewPager.isUserInputEnabled = false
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
        // Hide any open soft keyboard before switching to the home page.
        KeyboardUtils.hideSoftInput(requireActivity())
        switchTab(PersonPagerAdapter.HOME, true)
    }

}
