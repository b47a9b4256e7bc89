/*
 * Adds a no-op onViewAttached hook and an isEnabled flag that defaults to true.
 */
package app.listener;

import android.content.Context;

public abstract class ViewListener extends BaseListener {
    public void onViewAttached(Context context, com.bumptech.glide.GlideBuilder recyclerView) {}

    public boolean isEnabled() {
        return true;
    }
}
