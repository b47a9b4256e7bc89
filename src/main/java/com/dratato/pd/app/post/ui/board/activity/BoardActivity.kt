/*
 * Hosts the board navigation graph, passing the type extra on as the start arguments and painting
 * the root, status bar and navigation bar white.
 */
package com.dratato.pd.app.post.ui.board.activity

import android.os.Bundle
import app.ui.base.NavigationBaseActivity
import com.blankj.utilcode.util.BarUtils
import com.blankj.utilcode.util.ColorUtils
import com.dratato.pd.app.R

/**
 * 服务条款 / 隐私政策：Intent("BoardActivity")，"type" 0 为服务条款，1 为隐私政策。
 */
class BoardActivity : NavigationBaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStatusBarHeight(R.color.white)
        val bundle = Bundle()
        // BoardMainFragment 读取同名参数
        bundle.putInt("type", intent.getIntExtra("type", 0))
        setNavGraph(R.navigation.activity_board_navigation, bundle)
        setRootBackground(R.color.white)
        setStatusBarColor(R.color.white)
        BarUtils.setNavBarColor(this, ColorUtils.getColor(R.color.white))
    }
}
