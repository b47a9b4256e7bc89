package app.listener;

import android.content.Context;

import com.bumptech.glide.j_2;

/**
 * Empty default hooks, so subclasses override only what they need.
 */
public abstract class BaseListener {
    public void onViewCreated(Context context, com.bumptech.glide.c glideContext, j_2 lifecycle) {}
}
