// Stand-in data for AMap's search servers (search SDK): the places the stand-in GeocodeSearch and PoiSearch answer from, read from the system property "amap.places" (a JSON array, inline or a file path) of {name, latitude, longitude, country, countryCode, province, city, cityCode, district, adCode, township, neighborhood, building, street, business, address, postcode, provinceCode}.
package com.amap.api.services.core;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;
import org.json.JSONArray;
import org.json.JSONObject;

public final class Places {
  private Places() {}

  public static List<JSONObject> all() {
    List<JSONObject> list = new ArrayList<>();
    String setting = System.getProperty("amap.places", "").trim();
    if (setting.isEmpty()) return list;
    try {
      String json = setting.startsWith("[") ? setting : new String(Files.readAllBytes(Paths.get(setting)), StandardCharsets.UTF_8);
      JSONArray array = new JSONArray(json);
      for (int i = 0; i < array.length(); i++) list.add(array.getJSONObject(i));
    } catch (Exception e) {
      throw new IllegalStateException("amap.places: " + e.getMessage(), e);
    }
    return list;
  }

  public static LatLonPoint point(JSONObject place) {
    return new LatLonPoint(place.optDouble("latitude"), place.optDouble("longitude"));
  }

  /** Great-circle distance in metres. */
  public static double distance(LatLonPoint a, LatLonPoint b) {
    double dLat = Math.toRadians(b.getLatitude() - a.getLatitude());
    double dLng = Math.toRadians(b.getLongitude() - a.getLongitude());
    double h = Math.sin(dLat / 2) * Math.sin(dLat / 2)
        + Math.cos(Math.toRadians(a.getLatitude())) * Math.cos(Math.toRadians(b.getLatitude())) * Math.sin(dLng / 2) * Math.sin(dLng / 2);
    return 2 * 6371000 * Math.asin(Math.sqrt(h));
  }

  /** The place's full address: its "address", else its parts from province down to the name. */
  public static String address(JSONObject p) {
    String given = p.optString("address");
    if (!given.isEmpty()) return given;
    String city = p.optString("city").equals(p.optString("province")) ? "" : p.optString("city");
    return p.optString("province") + city + p.optString("district") + p.optString("township") + p.optString("street") + p.optString("name");
  }
}
