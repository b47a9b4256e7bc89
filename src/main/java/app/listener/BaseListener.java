/*
 * Base listener type whose onViewCreated hook does nothing until a subclass overrides it.
 */
package app.listener;

import android.content.Context;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Registry;

public abstract class BaseListener {
    public void onViewCreated(Context context, Glide glideContext, Registry lifecycle) {}
}
