/*
 * Hosts the homepage navigation graph, passing the launching intent's "userInfo" string in as the
 * graph's start arguments, then colours the root, top bar, status bar and system navigation bar.
 */
package com.dratato.pd.app.post.ui.homepage.activity

import android.os.Bundle
import com.blankj.utilcode.util.BarUtils
import com.blankj.utilcode.util.ColorUtils
import com.dratato.pd.app.R
import app.ui.base.NavigationBaseActivity

class HomepageActivity : NavigationBaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        val bundle = Bundle()
        // If the intent has no "userInfo" extra, null is stored under this key.
        bundle.putString("userInfo", intent.getStringExtra("userInfo"))
        setNavGraph(R.navigation.activity_homepage_navigation, bundle)

        setRootBackground(R.color.main_background)
        setTopBarBackground(R.color.white)
        setStatusBarColor(R.color.main_background)
        BarUtils.setNavBarColor(this, ColorUtils.getColor(R.color.white))
    }

}
