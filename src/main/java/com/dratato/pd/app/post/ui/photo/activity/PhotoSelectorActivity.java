package com.dratato.pd.app.post.ui.photo.activity;

import android.os.Bundle;

import com.dratato.pd.app.post.R;

import base.LoadingHost;

public final class PhotoSelectorActivity extends LoadingHost {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = new Bundle();
        // Missing extras fall back to 0 and false.
        args.putInt("maxSelectNum", getIntent().getIntExtra("maxSelectNum", 0));
        args.putBoolean("isAvatar", getIntent().getBooleanExtra("isAvatar", false));

        setupNavigation(R.navigation.navigation_photo_selector, args);
        applyStatusBarColor(android.R.color.transparent);
        applyNavigationBarColor(android.R.color.transparent, true);
    }

    @Override
    public void finish() {
        super.finish();
        // Called after finish so that 0, 0 replaces the exit animation with none.
        overridePendingTransition(0, 0);
    }
}
