/*
 * Drives MapLocationManager end to end on stubbed AMap services, with the device fix and known
 * places passed through system properties. Its location callback feeds each fix back into
 * regeocode, so a single startLocation yields a reverse-geocode result. The LocationCallback
 * appends whatever it receives to three lists, which the test reads in call order after each
 * looper settle. The run covers reverse-geocoding at two places, a POI search, and building a full
 * address from the POI found.
 */
package com.dratato.pd.app.maps;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import app.location.LocationCallback;
import app.location.MapLocationManager;
import app.model2.LocationInfo;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.maps.model.LatLng;
import com.amap.api.services.core.PoiItem;
import java.util.ArrayList;
import java.util.List;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** MapLocationManager locates the device, reverse-geocodes the fix into the app's LocationInfo and address parts, and searches POIs near it. */
@RunWith(RobolectricTestRunner.class)
public class MapLocationTest {
  /**
   * The first place lies beside the device fix and carries every address part; the second sits
   * exactly at the coordinates regeocoded later, for the county-level city case.
   */
  static final String PLACES = "[{\"name\":\"西湖文化广场\",\"latitude\":30.2776,\"longitude\":120.1626,\"country\":\"中国\","
      + "\"province\":\"浙江省\",\"city\":\"杭州市\",\"cityCode\":\"0571\",\"district\":\"拱墅区\",\"adCode\":\"330105\","
      + "\"township\":\"武林街道\",\"building\":\"西湖文化广场\",\"street\":\"中山北路\",\"business\":\"武林\"},"
      + "{\"name\":\"建德市政府\",\"latitude\":29.4746,\"longitude\":119.2816,\"province\":\"浙江省\",\"city\":\"杭州市\",\"district\":\"建德市\",\"adCode\":\"330182\"}]";

  final List<LocationInfo> infos = new ArrayList<>();
  final List<String> parts = new ArrayList<>();
  final List<PoiItem> pois = new ArrayList<>();
  /**
   * A field rather than a local, because the lambda passed to the constructor calls manager, and
   * Java does not let a local be used inside its own initializer.
   */
  MapLocationManager manager;

  /**
   * System properties live for the whole JVM, so they are cleared after each test.
   */
  @After
  public void clearSettings() {
    System.clearProperty("amap.location");
    System.clearProperty("amap.places");
  }

  @Test
  public void locateResolveAndSearch() {
    Application app = RuntimeEnvironment.getApplication();
    shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
    System.setProperty("amap.location", "30.2775,120.1625");
    System.setProperty("amap.places", PLACES);
    // The AMap location client needs privacy display and consent recorded before it is used.
    AMapLocationClient.updatePrivacyShow(app, true, true);
    AMapLocationClient.updatePrivacyAgree(app, true);
    manager = new MapLocationManager(app, location -> manager.regeocode(new LatLng(location.getLatitude(), location.getLongitude())),
        new LocationCallback() {
          @Override public void onRegeocodeSearched(LocationInfo location) { infos.add(location); }
          @Override public void onGeocodeSearched(String queryString, LatLng point) { parts.add(queryString); }
          @Override public void onPoiSearched(List<? extends PoiItem> poiItems, String queryString) { pois.addAll(poiItems); }
        });
    manager.startLocation();
    NavigationTest.settle();
    // One fix has been regeocoded once, so exactly one LocationInfo has arrived.
    assertEquals(1, infos.size());
    LocationInfo info = infos.get(0);
    // A district ending in 区 is not shown; the city without 市 is.
    assertEquals("杭州", info.getShowAddress());
    assertEquals("武林", info.getBusiness());
    assertEquals("330105", info.getAdCode());
    assertEquals(30.2775, info.getLatitude(), 1e-9);
    // The geocode callback gets a '|'-joined query whose first part is empty here, followed by the
    // building and the street.
    assertEquals("|西湖文化广场|中山北路", parts.get(0));

    // A county-level city ending in 市 is shown without it.
    manager.regeocode(new LatLng(29.4746, 119.2816));
    NavigationTest.settle();
    // 建德市 is a district-level entry ending in 市, so its shown address drops that character.
    assertEquals("建德", infos.get(1).getShowAddress());

    manager.searchPoi("文化", new LatLng(30.2775, 120.1625));
    NavigationTest.settle();
    // Only 西湖文化广场 has 文化 in its name, so one POI comes back; 建德市政府 does not match.
    assertEquals(1, pois.size());
    // Built in order as province, city, district, township, street and then the POI name: 浙江省 +
    // 杭州市 + 拱墅区 + 武林街道 + 中山北路 + 西湖文化广场.
    assertEquals("浙江省杭州市拱墅区武林街道中山北路西湖文化广场", manager.buildPoiAddress(pois.get(0)));
  }
}
