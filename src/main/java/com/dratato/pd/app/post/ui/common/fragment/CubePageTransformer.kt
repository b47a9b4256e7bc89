/*
 * Rotates each ViewPager2 page about its bottom-centre pivot and moves it against the pager's own
 * offset, so pages turn in place.
 */
package com.dratato.pd.app.post.ui.common.fragment

import android.view.View
import androidx.viewpager2.widget.ViewPager2

class CubePageTransformer :  ViewPager2.PageTransformer {
    override fun transformPage(page: View, position: Float) {
        val pos = -position
        // Example: position 0.25 gives pos -0.25, a rotation of -45° and a shift of -0.25 × width.
        // Past 0.5 the rotation exceeds 90°, so the page is made transparent and invisible.
        val rotationY = 180f * pos
        page.translationX = page.width * pos
        page.alpha = if (rotationY > 90f || rotationY < -90f) {
            0f
        } else {
            1.0f
        };
        page.pivotX = page.width * 0.5f

        page.pivotY = page.height * 1.0f
        page.rotationY = rotationY

        if (position > -0.5 && position < 0.5) {
            page.visibility = View.VISIBLE
        } else {
            page.visibility = View.INVISIBLE;
        }
    }
}
