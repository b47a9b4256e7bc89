package com.dratato.pd.app.maps;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManagerGlobal;
import android.widget.TextView;
import com.amap.api.maps.TextureMapView;
import com.amap.api.maps.model.Marker;
import com.dratato.pd.app.R;
import java.time.Duration;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** J44: an address opened by Intent("NavigationActivity") shows on the map; tapping its marker lists the installed map apps, and a choice opens that app. */
@RunWith(RobolectricTestRunner.class)
public class NavigationTest {

  static void settle() {
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
  }

  static void install(String pkg) {
    PackageInfo info = new PackageInfo();
    info.packageName = pkg;
    info.applicationInfo = new ApplicationInfo();
    info.applicationInfo.packageName = pkg;
    info.applicationInfo.enabled = true;
    shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(info);
  }

  static void tap(View view, float x, float y) {
    long t = SystemClock.uptimeMillis();
    view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
    view.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
    settle();
  }

  static TextView findText(View view, String text) {
    if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) return (TextView) view;
    if (view instanceof ViewGroup) {
      for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
        TextView found = findText(((ViewGroup) view).getChildAt(i), text);
        if (found != null) return found;
      }
    }
    return null;
  }

  static TextView onScreen(String text) {
    WindowManagerGlobal windows = WindowManagerGlobal.getInstance();
    for (String name : windows.getViewRootNames()) {
      TextView found = findText(windows.getRootView(name), text);
      if (found != null) return found;
    }
    return null;
  }

  /** Starts NavigationActivity the way detail pages and map cards do, and taps the address marker. */
  static Activity openAndTapMarker(double lat, double lng, String address) throws Exception {
    Application app = RuntimeEnvironment.getApplication();
    Intent intent = new Intent("NavigationActivity").putExtra("location", new Double[] {lat, lng}).putExtra("address", address);
    String cls = app.getPackageManager().resolveActivity(intent, 0).activityInfo.name;
    Activity activity = Robolectric.buildActivity(Class.forName(cls).asSubclass(Activity.class), intent).setup().get();
    settle();
    TextureMapView mapView = activity.findViewById(R.id.map_view);
    List<Marker> markers = mapView.getMap().getMapScreenMarkers();
    assertEquals(1, markers.size());
    assertEquals(lat, markers.get(0).getPosition().latitude, 1e-9);
    assertEquals(11.7f, mapView.getMap().getCameraPosition().zoom, 1e-6);
    tap(mapView, mapView.getWidth() / 2f, mapView.getHeight() / 2f);
    return activity;
  }

  @Test
  public void markerOpensChosenMapApp() throws Exception {
    install("com.autonavi.minimap");
    openAndTapMarker(30.2741, 120.1551, "西湖文化广场");
    assertNotNull(onScreen("高德地图"));
    assertEquals(null, onScreen("百度地图"));
    ((View) onScreen("高德地图").getParent()).performClick();
    settle();
    Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    assertEquals("com.autonavi.minimap", started.getPackage());
    String uri = started.getDataString();
    assertTrue(uri, uri.startsWith("amapuri://route/plan?") && uri.contains("dlat=30.2741&dlon=120.1551&dname=西湖文化广场"));
    assertEquals(null, onScreen("高德地图"));
  }

  /** Baidu reads BD-09 coordinates: the AMap (GCJ-02) point must be converted, latitude first. */
  @Test
  public void baiduGetsConvertedCoordinates() throws Exception {
    install("com.baidu.BaiduMap");
    openAndTapMarker(39.908, 116.397, "天安门");
    ((View) onScreen("百度地图").getParent()).performClick();
    settle();
    String uri = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getDataString();
    assertTrue(uri, uri.contains("destination=latlng:39.914") && uri.contains(",116.403") && uri.contains("|name:天安门"));
  }
}
