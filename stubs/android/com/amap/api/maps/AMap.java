// Stand-in for AMap's map controller (3dmap SDK, needs its native renderer): keeps the camera, the markers, the location source and the listeners; camera moves report onCameraChange at once and onCameraChangeFinish on the main looper, as the real map does after a frame.
package com.amap.api.maps;

import android.graphics.Point;
import android.location.Location;
import android.os.Handler;
import android.os.Looper;
import android.view.MotionEvent;
import com.amap.api.maps.model.AMapGestureListener;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.CustomMapStyleOptions;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.MyLocationStyle;
import java.util.ArrayList;
import java.util.List;

public final class AMap {
  public static final int MAP_TYPE_NORMAL = 1;
  public static final int MAP_TYPE_SATELLITE = 2;
  public static final int MAP_TYPE_NIGHT = 3;
  public static final int MAP_TYPE_NAVI = 4;
  public static final int MAP_TYPE_BUS = 5;
  public static final int LOCATION_TYPE_LOCATE = 1;

  public interface OnCameraChangeListener {
    void onCameraChange(CameraPosition position);

    void onCameraChangeFinish(CameraPosition position);
  }

  public interface OnMarkerClickListener {
    boolean onMarkerClick(Marker marker);
  }

  public interface OnMapClickListener {
    void onMapClick(LatLng latLng);
  }

  public interface CancelableCallback {
    void onFinish();

    void onCancel();
  }

  static final float MIN_ZOOM = 3f;
  static final float MAX_ZOOM = 20f;

  final TextureMapView view;
  CameraPosition camera = new CameraPosition(new LatLng(39.924216, 116.3978653), 10f, 0f, 0f);
  Point pointToCenter;
  private final List<Marker> markers = new ArrayList<>();
  private final Handler handler = new Handler(Looper.getMainLooper());
  private final UiSettings uiSettings = new UiSettings();
  private OnCameraChangeListener cameraListener;
  private OnMarkerClickListener markerListener;
  private OnMapClickListener mapClickListener;
  private AMapGestureListener gestureListener;
  private LocationSource locationSource;
  private Location myLocation;
  private boolean myLocationEnabled;
  private MyLocationStyle myLocationStyle = new MyLocationStyle();
  private CustomMapStyleOptions customMapStyle;
  private int mapType = MAP_TYPE_NORMAL;
  private boolean trafficEnabled;

  AMap(TextureMapView view) {
    this.view = view;
  }

  public final CameraPosition getCameraPosition() {
    return camera;
  }

  public final void moveCamera(CameraUpdate update) {
    camera = update.apply(camera, this);
    if (cameraListener != null) cameraListener.onCameraChange(camera);
    final CameraPosition moved = camera;
    handler.post(() -> {
      if (cameraListener != null) cameraListener.onCameraChangeFinish(moved);
    });
  }

  public final void animateCamera(CameraUpdate update) {
    animateCamera(update, 250, null);
  }

  public final void animateCamera(CameraUpdate update, CancelableCallback callback) {
    animateCamera(update, 250, callback);
  }

  /**
   * durationMs is ignored here: the camera jumps at once, and onFinish runs on the next turn of
   * the main looper, while the real map animates over the given duration; onCancel is never called
   * in this stub.
   */
  public final void animateCamera(CameraUpdate update, long durationMs, CancelableCallback callback) {
    moveCamera(update);
    if (callback != null) handler.post(callback::onFinish);
  }

  public final Marker addMarker(MarkerOptions options) {
    Marker marker = new Marker(this, options);
    markers.add(marker);
    return marker;
  }

  void removeMarker(Marker marker) {
    markers.remove(marker);
  }

  /** Markers whose position lies inside the view, in the order they were added. */
  public List<Marker> getMapScreenMarkers() {
    List<Marker> list = new ArrayList<>();
    Projection projection = getProjection();
    for (Marker m : markers) {
      Point p = projection.toScreenLocation(m.getPosition());
      // A view that has not been laid out (width 0) counts every marker as on screen; the real map
      // computes this from its rendered viewport.
      if (view.getWidth() == 0 || (p.x >= 0 && p.y >= 0 && p.x <= view.getWidth() && p.y <= view.getHeight())) {
        list.add(m);
      }
    }
    return list;
  }

  public final void clear() {
    markers.clear();
  }

  public final Projection getProjection() {
    return new Projection(this);
  }

  public final UiSettings getUiSettings() {
    return uiSettings;
  }

  public final void setPointToCenter(int x, int y) {
    pointToCenter = new Point(x, y);
  }

  public final void setOnCameraChangeListener(OnCameraChangeListener listener) {
    cameraListener = listener;
  }

  public final void setOnMarkerClickListener(OnMarkerClickListener listener) {
    markerListener = listener;
  }

  public final void setOnMapClickListener(OnMapClickListener listener) {
    mapClickListener = listener;
  }

  public final void setAMapGestureListener(AMapGestureListener listener) {
    gestureListener = listener;
  }

  public final void setLocationSource(LocationSource source) {
    locationSource = source;
  }

  /** Turning the layer on activates the location source; the positions it reports are kept as getMyLocation(). */
  public final void setMyLocationEnabled(boolean enabled) {
    if (enabled == myLocationEnabled) return;
    myLocationEnabled = enabled;
    if (locationSource == null) return;
    if (enabled) {
      locationSource.activate(location -> myLocation = location);
    } else {
      locationSource.deactivate();
    }
  }

  public final boolean isMyLocationEnabled() {
    return myLocationEnabled;
  }

  public final Location getMyLocation() {
    return myLocation;
  }

  public final void setMyLocationStyle(MyLocationStyle style) {
    myLocationStyle = style;
  }

  public final MyLocationStyle getMyLocationStyle() {
    return myLocationStyle;
  }

  /**
   * Style, map type and traffic are only stored and read back; nothing is drawn, whereas the real
   * map redraws its tiles when these change.
   */
  public final void setCustomMapStyle(CustomMapStyleOptions options) {
    customMapStyle = options;
  }

  public final void setMapType(int type) {
    mapType = type;
  }

  public final int getMapType() {
    return mapType;
  }

  public final void setTrafficEnabled(boolean enabled) {
    trafficEnabled = enabled;
  }

  public final boolean isTrafficEnabled() {
    return trafficEnabled;
  }

  // Input from TextureMapView's touch handling.

  void gesture(int action, float x, float y) {
    if (gestureListener == null) return;
    if (action == MotionEvent.ACTION_DOWN) gestureListener.onDown(x, y);
    else gestureListener.onUp(x, y);
  }

  void drag(float dx, float dy) {
    if (gestureListener != null) gestureListener.onScroll(dx, dy);
    Point c = getProjection().centerPoint();
    camera = new CameraPosition(getProjection().fromScreenLocation(new Point(Math.round(c.x + dx), Math.round(c.y + dy))),
        camera.zoom, camera.tilt, camera.bearing);
    if (cameraListener != null) cameraListener.onCameraChange(camera);
  }

  void dragEnd() {
    if (cameraListener != null) cameraListener.onCameraChangeFinish(camera);
    if (gestureListener != null) gestureListener.onMapStable();
  }

  /** A tap hits the last-added marker within 24dp of it, else it is a map click. */
  void tap(float x, float y) {
    if (gestureListener != null) gestureListener.onSingleTap(x, y);
    float radius = 24 * view.getResources().getDisplayMetrics().density;
    Projection projection = getProjection();
    for (int i = markers.size() - 1; i >= 0; i--) {
      Marker m = markers.get(i);
      Point p = projection.toScreenLocation(m.getPosition());
      if (Math.hypot(p.x - x, p.y - y) <= radius) {
        if (markerListener != null && markerListener.onMarkerClick(m)) return;
        break;
      }
    }
    if (mapClickListener != null) mapClickListener.onMapClick(projection.fromScreenLocation(new Point((int) x, (int) y)));
  }
}
