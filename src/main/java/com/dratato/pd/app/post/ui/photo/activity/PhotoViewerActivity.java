/*
 * Hosts the photo viewer navigation graph, copying the image URLs, publish flag, module code and
 * start position from the launching intent into the graph arguments and making the status and
 * navigation bars transparent.
 */
package com.dratato.pd.app.post.ui.photo.activity;

import android.os.Bundle;

import com.blankj.utilcode.util.BarUtils;
import com.blankj.utilcode.util.ColorUtils;
import com.dratato.pd.app.post.R;

import app.ui.base.NavigationBaseActivity;

public final class PhotoViewerActivity extends NavigationBaseActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = new Bundle();
        // A missing extra is passed on as null rather than an empty array.
        args.putStringArray("imageUrls", getIntent().getStringArrayExtra("imageUrls"));
        args.putBoolean("isPublish", getIntent().getBooleanExtra("isPublish", false));
        args.putString("moduleCode", getIntent().getStringExtra("moduleCode"));
        args.putInt("position", getIntent().getIntExtra("position", 0));

        setNavGraph(R.navigation.navigation_photo_viewer, args);
        setStatusBarColor(android.R.color.transparent, true);
        BarUtils.setNavBarColor(this, ColorUtils.getColor(android.R.color.transparent));
    }
}
