/*
 * Tests the navigation screen reached through the implicit NavigationActivity action. A shared
 * opener starts it with a position and an address, checks the single marker and zoom, and taps the
 * map. The tests then pick an entry from the list of installed map apps and check the intent that
 * is sent. Apps count as installed only if registered through the shadow package manager, so each
 * test installs the ones it expects to see. settle is also used by the other map tests to let the
 * main looper catch up.
 */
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
import android.net.Uri;
import android.os.Looper;
import com.amap.api.maps.TextureMapView;
import com.amap.api.maps.model.Marker;
import com.dratato.pd.app.R;
import com.dratato.pd.app.main.Screen;
import java.time.Duration;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** An address opened by Intent("NavigationActivity") shows on the map; tapping its marker lists the installed map apps, and a choice opens that app. */
@RunWith(RobolectricTestRunner.class)
public class NavigationTest {

  static void settle() {
    // Advances the main looper's clock by 500 ms and runs whatever falls due in that time.
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
  }

  static void install(String pkg) {
    PackageInfo info = new PackageInfo();
    info.packageName = pkg;
    info.applicationInfo = new ApplicationInfo();
    info.applicationInfo.packageName = pkg;
    // The package is registered enabled with its own ApplicationInfo, so installed-app checks made
    // through the package manager find it.
    info.applicationInfo.enabled = true;
    shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(info);
  }

  /** Starts NavigationActivity the way detail pages and map cards do, and taps the address marker. */
  static Activity openAndTapMarker(double lat, double lng, String address) throws Exception {
    Application app = RuntimeEnvironment.getApplication();
    // The location is a boxed Double[] with latitude first, the same extra type the detail pages
    // and map cards send.
    Intent intent = new Intent("NavigationActivity").putExtra("location", new Double[] {lat, lng}).putExtra("address", address);
    // The action is resolved to its activity through the manifest, so the test follows whatever
    // class is declared for it.
    String cls = app.getPackageManager().resolveActivity(intent, 0).activityInfo.name;
    Activity activity = Robolectric.buildActivity(Class.forName(cls).asSubclass(Activity.class), intent).setup().get();
    settle();
    TextureMapView mapView = activity.findViewById(R.id.map_view);
    List<Marker> markers = mapView.getMap().getMapScreenMarkers();
    // Only the address marker is placed, and it lies at the given latitude.
    assertEquals(1, markers.size());
    assertEquals(lat, markers.get(0).getPosition().latitude, 1e-9);
    assertEquals(11.7f, mapView.getMap().getCameraPosition().zoom, 1e-6);
    Screen.tap(mapView);
    return activity;
  }

  /** Each map app routes from the user's own position (no start given) to the address. */
  @Test
  public void markerOpensChosenMapApp() throws Exception {
    install("com.autonavi.minimap");
    install("com.google.android.apps.maps");
    TextureMapView mapView = openAndTapMarker(30.2741, 120.1551, "西湖文化广场").findViewById(R.id.map_view);
    assertNotNull(Screen.INSTANCE.find("高德地图"));
    // 百度地图 is not offered because its package is not installed in this test.
    assertEquals(null, Screen.INSTANCE.find("百度地图"));
    Screen.tap("高德地图");
    Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    assertEquals("com.autonavi.minimap", started.getPackage());
    String uri = started.getDataString();
    // sname is 我的位置 and slat/slon are empty, so the route starts from the user's position; dlat,
    // dlon and dname carry the address.
    assertTrue(uri, uri.startsWith("amapuri://route/plan?sname=" + Uri.encode("我的位置") + "&slat=&slon=&dlat=30.2741&dlon=120.1551&dname=" + Uri.encode("西湖文化广场")));
    // Making a choice closes the app list.
    assertEquals(null, Screen.INSTANCE.find("高德地图"));
    // A second tap on the map reopens the list so a different app can be chosen.
    Screen.tap(mapView);
    Screen.tap("谷歌地图");
    assertEquals("google.navigation:q=30.2741,120.1551", shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getDataString());
  }

  /** A place name holding query characters reaches the map app whole. */
  @Test
  public void placeNameWithQueryCharactersArrivesWhole() throws Exception {
    install("com.autonavi.minimap");
    openAndTapMarker(30.2741, 120.1551, "A&B 广场#2");
    Screen.tap("高德地图");
    Uri data = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getData();
    // Encoding keeps '&' and '#' inside the value; unencoded, '&' would split the name and '#'
    // would begin a fragment.
    assertEquals("A&B 广场#2", data.getQueryParameter("dname"));
    // t follows dname in the URI, so reading it as "0" shows that nothing after the '#' was lost.
    assertEquals("0", data.getQueryParameter("t"));
  }

  /** Baidu reads BD-09 coordinates: the AMap (GCJ-02) point must be converted, latitude first. */
  @Test
  public void baiduGetsConvertedCoordinates() throws Exception {
    install("com.baidu.BaiduMap");
    openAndTapMarker(39.908, 116.397, "天安门");
    Screen.tap("百度地图");
    String uri = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getDataString();
    // The converted point is about 0.006 higher in both values: 39.908,116.397 becomes roughly
    // 39.914,116.403. The origin latlng is left empty, so the route starts from the user's own
    // position.
    assertTrue(uri, uri.contains("origin=latlng:,|name:" + Uri.encode("我的位置") + "&destination=latlng:39.914") && uri.contains(",116.403") && uri.contains("|name:" + Uri.encode("天安门")));
  }
}
