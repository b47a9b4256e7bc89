/*
 * Opens the person navigation graph and passes the "userInfo" extra on in the bundle given to
 * setNavGraph; a missing extra is stored as null. The root, status bar and status bar height use
 * the main background color, while the navigation bar is white.
 */
package com.dratato.pd.app.post.ui.person.activity

import android.os.Bundle
import app.ui.base.NavigationBaseActivity
import com.blankj.utilcode.util.BarUtils
import com.blankj.utilcode.util.ColorUtils
import com.dratato.pd.app.R

/**
 * 用户主页：Intent("PersonActivity")，用户信息 JSON 放在 "userInfo" 里。
 */
class PersonActivity : NavigationBaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val bundle = Bundle()
        // PersonMainFragment.initView 读取同名参数
        bundle.putString("userInfo", intent.getStringExtra("userInfo"))
        setNavGraph(R.navigation.activity_person_navigation, bundle)
        setRootBackground(R.color.main_background)
        setStatusBarHeight(R.color.main_background)
        setStatusBarColor(R.color.main_background)
        BarUtils.setNavBarColor(this, ColorUtils.getColor(R.color.white))
    }
}
