/*
 * Full-screen black photo viewer that copies four launch extras into the bundle for its navigation
 * graph. A missing isPublish becomes false and a missing position becomes 0, while a missing
 * imageUrls or moduleCode is copied as null.
 */
package com.dratato.pd.app.post.ui.photo.activity

import android.os.Bundle
import app.ui.base.NavigationBaseActivity
import com.blankj.utilcode.util.BarUtils
import com.blankj.utilcode.util.ColorUtils
import com.dratato.pd.app.R

class PhotoActivity : NavigationBaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val bundle = Bundle()
        // The keys must match the ones read in PhotoMainFragment.initView.
        bundle.putStringArray("imageUrls", intent.getStringArrayExtra("imageUrls"))
        bundle.putBoolean("isPublish", intent.getBooleanExtra("isPublish", false))
        bundle.putString("moduleCode", intent.getStringExtra("moduleCode"))
        bundle.putInt("position", intent.getIntExtra("position", 0))
        setNavGraph(R.navigation.activity_photo_navigation, bundle)
        setRootBackground(R.color.black)
        setStatusBarColor(R.color.black)
        BarUtils.setNavBarColor(this, ColorUtils.getColor(R.color.black))
    }

    override fun finish() {
        // The transition override comes after super.finish(), so it applies to the exit that
        // finish has just started.
        super.finish()
        // Zero animation ids turn off the closing transition.
        overridePendingTransition(0, 0)
    }
}
