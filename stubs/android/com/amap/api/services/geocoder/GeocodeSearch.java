// Stand-in for AMap's GeocodeSearch (search SDK, asks AMap's servers): reverse geocoding answers, on the main looper, with the nearest place of com.amap.api.services.core.Places within the query radius, or an address with empty fields when none is that near.
package com.amap.api.services.geocoder;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.Places;
import java.util.ArrayList;
import java.util.List;
import org.json.JSONObject;

public final class GeocodeSearch {
  public static final String GPS = "gps";
  public static final String AMAP = "autonavi";

  public interface OnGeocodeSearchListener {
    void onRegeocodeSearched(RegeocodeResult result, int rCode);

    void onGeocodeSearched(GeocodeResult result, int rCode);
  }

  private final Handler handler = new Handler(Looper.getMainLooper());
  private OnGeocodeSearchListener listener;

  public GeocodeSearch(Context context) {}

  public void setOnGeocodeSearchListener(OnGeocodeSearchListener listener) {
    this.listener = listener;
  }

  /**
   * The lookup, including reading the places setting, runs on the calling thread and only the
   * callback is posted to the main looper; the real SDK makes the request off the caller's thread.
   */
  public void getFromLocationAsyn(RegeocodeQuery query) {
    RegeocodeAddress address = getFromLocation(query);
    handler.post(() -> {
      if (listener != null) listener.onRegeocodeSearched(new RegeocodeResult(query, address), 1000);
    });
  }

  private RegeocodeAddress getFromLocation(RegeocodeQuery query) {
    JSONObject nearest = null;
    double best = query.getRadius();
    for (JSONObject place : Places.all()) {
      double d = Places.distance(query.getPoint(), Places.point(place));
      if (d <= best) {
        best = d;
        nearest = place;
      }
    }
    JSONObject p = nearest != null ? nearest : new JSONObject();
    RegeocodeAddress a = new RegeocodeAddress();
    a.setCountry(p.optString("country"));
    a.setCountryCode(p.optString("countryCode"));
    a.setProvince(p.optString("province"));
    a.setCity(p.optString("city"));
    a.setCityCode(p.optString("cityCode"));
    a.setDistrict(p.optString("district"));
    a.setAdCode(p.optString("adCode"));
    a.setTownship(p.optString("township"));
    a.setNeighborhood(p.optString("neighborhood"));
    a.setBuilding(p.optString("building"));
    a.setFormatAddress(nearest != null ? Places.address(p) : "");
    StreetNumber street = new StreetNumber();
    street.setStreet(p.optString("street"));
    // The house number is always empty here, where the real answer can carry one.
    street.setNumber("");
    a.setStreetNumber(street);
    List<BusinessArea> areas = new ArrayList<>();
    if (!p.optString("business").isEmpty()) {
      BusinessArea area = new BusinessArea();
      area.setName(p.optString("business"));
      area.setCenterPoint(new LatLonPoint(p.optDouble("latitude"), p.optDouble("longitude")));
      areas.add(area);
    }
    a.setBusinessAreas(areas);
    return a;
  }
}
