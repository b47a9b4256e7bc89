// Stand-in for AMap's TextureMapView (3dmap SDK): the real one renders with native GL code and AMap's tile servers. This view draws nothing; it holds an AMap that keeps camera and markers and turns taps and drags into marker/map clicks and camera moves.
package com.amap.api.maps;

import android.content.Context;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;

public class TextureMapView extends FrameLayout {
  private final AMap map;
  private float downX, downY, lastX, lastY;
  private boolean dragging;

  public TextureMapView(Context context) {
    this(context, null);
  }

  public TextureMapView(Context context, AttributeSet attrs) {
    this(context, attrs, 0);
  }

  public TextureMapView(Context context, AttributeSet attrs, int defStyle) {
    super(context, attrs, defStyle);
    BitmapDescriptorFactory.context = context.getApplicationContext();
    map = new AMap(this);
  }

  public AMap getMap() {
    return map;
  }

  public final void onCreate(Bundle state) {
    if (state != null && state.containsKey("amap.camera.lat")) {
      map.camera = new CameraPosition(new LatLng(state.getDouble("amap.camera.lat"), state.getDouble("amap.camera.lng")),
          state.getFloat("amap.camera.zoom"), 0f, 0f);
    }
  }

  /**
   * Empty in this stub, while the real view pauses and resumes its map rendering in these calls.
   */
  public final void onResume() {}

  public final void onPause() {}

  public final void onDestroy() {
    map.clear();
  }

  public final void onSaveInstanceState(Bundle out) {
    out.putDouble("amap.camera.lat", map.camera.target.latitude);
    out.putDouble("amap.camera.lng", map.camera.target.longitude);
    out.putFloat("amap.camera.zoom", map.camera.zoom);
  }

  @Override
  public boolean onTouchEvent(MotionEvent e) {
    // Only one-finger taps and drags are handled, and further pointers fall to the default branch,
    // so the pinch zoom and rotation gestures of the real view do nothing here.
    switch (e.getActionMasked()) {
      case MotionEvent.ACTION_DOWN:
        downX = lastX = e.getX();
        downY = lastY = e.getY();
        dragging = false;
        map.gesture(MotionEvent.ACTION_DOWN, e.getX(), e.getY());
        return true;
      case MotionEvent.ACTION_MOVE:
        int slop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
        if (dragging || Math.hypot(e.getX() - downX, e.getY() - downY) > slop) {
          dragging = true;
          map.drag(lastX - e.getX(), lastY - e.getY());
          lastX = e.getX();
          lastY = e.getY();
        }
        return true;
      case MotionEvent.ACTION_UP:
        map.gesture(MotionEvent.ACTION_UP, e.getX(), e.getY());
        if (dragging) {
          map.dragEnd();
        } else {
          map.tap(e.getX(), e.getY());
        }
        return true;
      default:
        return true;
    }
  }
}
