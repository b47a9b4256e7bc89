/*
 * Lets shadow code check a view's shadow switch and set its background and padding.
 */
package app.shadow;

import android.graphics.drawable.Drawable;

public interface ShadowView {
    boolean isShadowEnabled();
    void setBackgroundDrawable(Drawable drawable);
    void setShadowPadding(int left, int top, int right, int bottom);
}
