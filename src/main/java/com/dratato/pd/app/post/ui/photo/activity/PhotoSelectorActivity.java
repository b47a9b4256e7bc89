/*
 * Hosts the photo selector navigation graph, forwarding the maximum selection count and avatar
 * flag from the launching intent as graph arguments, with transparent status and navigation bars.
 */
package com.dratato.pd.app.post.ui.photo.activity;

import android.os.Bundle;

import com.blankj.utilcode.util.BarUtils;
import com.blankj.utilcode.util.ColorUtils;
import com.dratato.pd.app.post.R;

import app.ui.base.NavigationBaseActivity;

public final class PhotoSelectorActivity extends NavigationBaseActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = new Bundle();
        // A missing extra gives 0 and a missing flag gives false.
        args.putInt("maxSelectNum", getIntent().getIntExtra("maxSelectNum", 0));
        args.putBoolean("isAvatar", getIntent().getBooleanExtra("isAvatar", false));

        setNavGraph(R.navigation.navigation_photo_selector, args);
        setStatusBarColor(android.R.color.transparent, true);
        BarUtils.setNavBarColor(this, ColorUtils.getColor(android.R.color.transparent));
    }

    @Override
    public void finish() {
        super.finish();
        // Called right after finish, zero resources turn off the closing transition animation.
        overridePendingTransition(0, 0);
    }
}
