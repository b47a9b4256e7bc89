// Stands in for com.mcxtzhang:SwipeDelMenuLayout's SwipeMenuLayout (not served on Maven Central): a row holding
// the item content and its menu buttons side by side, always shown (no swipe gesture).
package com.mcxtzhang.swipemenulib;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

public class SwipeMenuLayout extends LinearLayout {
    public SwipeMenuLayout(Context context) {
        this(context, null);
    }

    public SwipeMenuLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }
}
