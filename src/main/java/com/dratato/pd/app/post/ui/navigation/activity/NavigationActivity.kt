/*
 * Opens the map navigation screen. The location and address extras are copied into the start
 * arguments of its navigation graph, and the root, status bar and navigation bar are painted
 * white.
 */
package com.dratato.pd.app.post.ui.navigation.activity

import android.os.Bundle
import app.ui.base.NavigationBaseActivity
import com.blankj.utilcode.util.BarUtils
import com.blankj.utilcode.util.ColorUtils
import com.dratato.pd.app.R

class NavigationActivity : NavigationBaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val bundle = Bundle()
        // The caller passes the location as a boxed Double array
        bundle.putDoubleArray("location", (intent.getSerializableExtra("location") as Array<Double>).toDoubleArray())
        bundle.putString("address", intent.getStringExtra("address"))
        setNavGraph(R.navigation.activity_navigation_navigation, bundle)
        setRootBackground(R.color.white)
        setStatusBarColor(R.color.white)
        BarUtils.setNavBarColor(this, ColorUtils.getColor(R.color.white))
    }
}
