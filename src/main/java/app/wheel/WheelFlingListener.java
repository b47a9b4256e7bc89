/*
 * Forwards the vertical velocity of GestureDetector flings to the WheelView kept in a final field
 * set at construction.
 */
package app.wheel;

import android.view.GestureDetector;
import android.view.MotionEvent;

import com.contrarywind.view.WheelView;

public final class WheelFlingListener extends GestureDetector.SimpleOnGestureListener {
    public final WheelView wheelView;

    public WheelFlingListener(WheelView wheelView) {
        this.wheelView = wheelView;
    }

    @Override
    public final boolean onFling(MotionEvent e1, MotionEvent e2, float v, float velocityY) {
        // Only the vertical velocity drives the wheel's scroll.
        wheelView.scrollBy(velocityY);
        // Returning true reports the fling as consumed to GestureDetector.
        return true;
    }
}
