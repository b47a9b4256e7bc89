package com.dratato.pd.app.post.ui.login.activity

import android.os.Bundle
import app.ui.base.NavigationBaseActivity
import com.blankj.utilcode.util.BarUtils
import com.blankj.utilcode.util.ColorUtils
import com.dratato.pd.app.R

/**
 * 登录页，由 Intent("LoginActivity") 带 fromTag 打开；登录完成后 LoginMainFragment 以 fromTag 通知来源页面。
 */
class LoginActivity : NavigationBaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStatusBarHeight(R.color.white)
        val bundle = Bundle()
        // The "fromTag" key must match the one read in LoginMainFragment.initView.
        bundle.putString("fromTag", intent.getStringExtra("fromTag") ?: "")
        setNavGraph(R.navigation.activity_login_navigation, bundle)
        setRootBackground(R.color.white)
        setStatusBarColor(R.color.white)
        BarUtils.setNavBarColor(this, ColorUtils.getColor(R.color.white))
    }
}
