// Stand-in for com.contrarywind's WheelView (Android-PickerView wheel, not served on Maven Central): a vertical wheel that a drag or fling scrolls and that settles on one item of its adapter.
package com.contrarywind.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.OverScroller;

import com.contrarywind.adapter.WheelAdapter;
import com.contrarywind.listener.OnItemSelectedListener;

public class WheelView extends View {
  private static final int VISIBLE_ITEMS = 5;
  private final OverScroller scroller;
  private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
  private final float itemHeight;
  private float totalScrollY;
  private float lastY;
  private WheelAdapter adapter;
  private int initPosition;
  private int selectedItem = -1;
  private boolean cyclic = true;
  private OnItemSelectedListener onItemSelectedListener;

  public WheelView(Context context) {
    this(context, null);
  }

  public WheelView(Context context, AttributeSet attrs) {
    super(context, attrs);
    scroller = new OverScroller(context);
    float density = context.getResources().getDisplayMetrics().density;
    itemHeight = 40 * density;
    paint.setTextSize(16 * density);
    paint.setTextAlign(Paint.Align.CENTER);
  }

  public final void setAdapter(WheelAdapter adapter) {
    this.adapter = adapter;
    totalScrollY = 0;
    invalidate();
  }

  public final WheelAdapter getAdapter() {
    return adapter;
  }

  public final void setCyclic(boolean cyclic) {
    this.cyclic = cyclic;
  }

  public final void setOnItemSelectedListener(OnItemSelectedListener listener) {
    onItemSelectedListener = listener;
  }

  /** Shows the item at index without telling the listener. */
  public final void setCurrentItem(int currentItem) {
    scroller.forceFinished(true);
    initPosition = currentItem;
    totalScrollY = 0;
    selectedItem = getCurrentItem();
    invalidate();
  }

  /** The item nearest the centre line. */
  public final int getCurrentItem() {
    return indexAt(initPosition + Math.round(totalScrollY / itemHeight));
  }

  private int count() {
    return adapter == null ? 0 : adapter.getItemsCount();
  }

  private int indexAt(int position) {
    int n = count();
    if (n == 0) return 0;
    if (cyclic) return ((position % n) + n) % n;
    return Math.max(0, Math.min(n - 1, position));
  }

  /** Scrolls the wheel on by inertia from the given vertical velocity (pixels per second). */
  public final void scrollBy(float velocityY) {
    scroller.forceFinished(true);
    scroller.fling(0, (int) totalScrollY, 0, (int) -velocityY, 0, 0, Integer.MIN_VALUE, Integer.MAX_VALUE);
    postInvalidateOnAnimation();
  }

  @Override
  public void computeScroll() {
    if (scroller.computeScrollOffset()) {
      totalScrollY = scroller.getCurrY();
      postInvalidateOnAnimation();
      if (scroller.isFinished()) settle();
    }
  }

  /** Snaps to the nearest item and reports it when it changed. */
  private void settle() {
    int index = getCurrentItem();
    initPosition = index;
    totalScrollY = 0;
    invalidate();
    if (index != selectedItem) {
      selectedItem = index;
      if (onItemSelectedListener != null) onItemSelectedListener.onItemSelected(index);
    }
  }

  @Override
  public boolean onTouchEvent(MotionEvent event) {
    switch (event.getActionMasked()) {
      case MotionEvent.ACTION_DOWN:
        scroller.forceFinished(true);
        lastY = event.getY();
        return true;
      case MotionEvent.ACTION_MOVE:
        totalScrollY += lastY - event.getY();
        lastY = event.getY();
        invalidate();
        return true;
      // Lifting the finger snaps at once to the nearest item, while the real wheel flings on with
      // the lift velocity; here a fling happens only through scrollBy.
      case MotionEvent.ACTION_UP:
      case MotionEvent.ACTION_CANCEL:
        settle();
        return true;
      default:
        return super.onTouchEvent(event);
    }
  }

  @Override
  protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
    setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
        resolveSize((int) (itemHeight * VISIBLE_ITEMS), heightMeasureSpec));
  }

  @Override
  protected void onDraw(Canvas canvas) {
    int n = count();
    if (n == 0) return;
    float centre = getHeight() / 2f;
    float offset = totalScrollY % itemHeight;
    int first = initPosition + (int) (totalScrollY / itemHeight);
    // Five flat rows are drawn, without the real wheel's divider lines and curved look.
    for (int i = -VISIBLE_ITEMS / 2; i <= VISIBLE_ITEMS / 2; i++) {
      int position = first + i;
      if (!cyclic && (position < 0 || position >= n)) continue;
      paint.setColor(i == 0 ? Color.BLACK : Color.GRAY);
      float y = centre + i * itemHeight - offset - (paint.ascent() + paint.descent()) / 2;
      // Items are shown with String.valueOf, while the real wheel shows getPickerViewText for
      // items that implement IPickerViewData.
      canvas.drawText(String.valueOf(adapter.getItem(indexAt(position))), getWidth() / 2f, y, paint);
    }
  }
}
