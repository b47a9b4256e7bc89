/*
 * Opens the post detail navigation graph, forwarding the intent's postInfo string and isPreview
 * flag as start arguments, and paints the root, status bar and navigation bar white.
 */
package com.dratato.pd.app.post.ui.detail.activity

import android.os.Bundle
import app.ui.base.NavigationBaseActivity
import com.blankj.utilcode.util.BarUtils
import com.blankj.utilcode.util.ColorUtils
import com.dratato.pd.app.R

class PostDetailActivity : NavigationBaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val bundle = Bundle()
        // The keys must match the ones read in PostDetailMainFragment.initView.
        bundle.putString("postInfo", intent.getStringExtra("postInfo"))
        // isPreview defaults to false; postInfo stays null when its extra is absent.
        bundle.putBoolean("isPreview", intent.getBooleanExtra("isPreview", false))
        setNavGraph(R.navigation.activity_post_detail_navigation, bundle)
        setRootBackground(R.color.white)
        setStatusBarColor(R.color.white)
        BarUtils.setNavBarColor(this, ColorUtils.getColor(R.color.white))
    }
}
