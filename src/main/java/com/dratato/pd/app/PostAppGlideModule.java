/*
 * Subclasses Glide's AppGlideModule without overriding anything, so Glide's default configuration
 * stays as it is.
 */
package com.dratato.pd.app;

import com.bumptech.glide.module.AppGlideModule;

public final class PostAppGlideModule extends AppGlideModule {
}
