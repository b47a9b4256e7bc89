/*
 * Hosts the about and settings navigation graph and moves between its fragments when they ask.
 * onCreate passes isFromSetting, false when absent, as the start arguments. backFromTrade,
 * backFromCompany and goBack all call popFragment, which closes the activity once nothing is left
 * to pop.
 */
package com.dratato.pd.app.post.ui.about.activity

import android.os.Bundle
import app.ui.base.NavigationBaseActivity
import com.blankj.utilcode.util.BarUtils
import com.blankj.utilcode.util.ColorUtils
import com.dratato.pd.app.R

/**
 * 设置 / 关于：Intent("AboutActivity")，"isFromSetting" 为 true 时从个人主页的设置按钮进入。
 * 各页面之间的切换由这里的方法完成，页面在 activity_about_navigation 里。
 */
class AboutActivity : NavigationBaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStatusBarHeight(R.color.white)
        val bundle = Bundle()
        // AboutMainFragment.initView 读取同名参数
        bundle.putBoolean("isFromSetting", intent.getBooleanExtra("isFromSetting", false))
        setNavGraph(R.navigation.activity_about_navigation, bundle)
        setRootBackground(R.color.main_background)
        setStatusBarColor(R.color.main_background)
        BarUtils.setNavBarColor(this, ColorUtils.getColor(R.color.main_background))
    }

    /**
     * 关于应用（公司信息）；从营业执照页返回时回到已有的公司信息页。
     */
    fun showAboutApp() {
        // popBackStack with inclusive false returns false when the company page is not on the
        // stack; only then is a new copy pushed.
        if (!navController.popBackStack(R.id.aboutCompanyFragment, false)) {
            navigateTo(R.id.aboutCompanyFragment)
        }
    }

    fun showAccountSecurity() {
        navigateTo(R.id.aboutAccountSecurityFragment)
    }

    /**
     * 账号安全页打开上传营业执照页，公司信息页打开营业执照展示页。
     */
    fun openTrade() {
        // Chooses by the current destination: from any page other than account security, including
        // the company page, the display page opens.
        if (navController.currentDestination?.id == R.id.aboutAccountSecurityFragment) {
            navigateTo(R.id.aboutAccountTradeFragment)
        } else {
            navigateTo(R.id.aboutCompanyTradeFragment)
        }
    }

    fun backFromTrade() {
        popFragment()
    }

    fun backFromCompany() {
        popFragment()
    }

    fun goBack() {
        popFragment()
    }

    /**
     * 回到上一页；已经在第一页时关闭本页面。
     */
    fun popFragment() {
        if (!navController.popBackStack()) {
            finish()
        }
    }
}
