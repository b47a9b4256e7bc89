package com.dratato.pd.app.post.ui.photo.activity;

import android.os.Bundle;

import com.dratato.pd.app.post.R;

import base.LoadingHost;

public final class PhotoViewerActivity extends LoadingHost {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = new Bundle();
        // imageUrls and moduleCode stay null when the extra is absent, and position defaults to 0.
        args.putStringArray("imageUrls", getIntent().getStringArrayExtra("imageUrls"));
        args.putBoolean("isPublish", getIntent().getBooleanExtra("isPublish", false));
        args.putString("moduleCode", getIntent().getStringExtra("moduleCode"));
        args.putInt("position", getIntent().getIntExtra("position", 0));

        // The arguments must be built before setupNavigation, which receives them.
        setupNavigation(R.navigation.navigation_photo_viewer, args);
        applyStatusBarColor(android.R.color.transparent);
        applyNavigationBarColor(android.R.color.transparent, true);
    }
}
