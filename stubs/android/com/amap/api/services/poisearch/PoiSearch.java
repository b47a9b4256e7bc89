// Stand-in for AMap's PoiSearch (search SDK, asks AMap's servers): keyword search over com.amap.api.services.core.Places; a place matches when its name or address holds one of the "|"-separated keywords; sorted by distance from the query location when asked, paged from page 1; answers on the main looper.
package com.amap.api.services.poisearch;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.core.Places;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import org.json.JSONObject;

public class PoiSearch {
  public interface OnPoiSearchListener {
    void onPoiSearched(PoiResult result, int rCode);

    void onPoiItemSearched(PoiItem item, int rCode);
  }

  public static class Query {
    private final String queryString;
    private final String category;
    private LatLonPoint location;
    private int pageSize = 20;
    private int pageNum = 1;
    private boolean distanceSort = true;
    private boolean cityLimit;

    public Query(String query, String ctgr) {
      this.queryString = query;
      this.category = ctgr;
    }

    public String getQueryString() { return queryString; }
    public String getCategory() { return category; }
    public void setLocation(LatLonPoint location) { this.location = location; }
    public LatLonPoint getLocation() { return location; }
    public void setPageSize(int size) { pageSize = size; }
    public int getPageSize() { return pageSize; }
    public void setPageNum(int num) { pageNum = num; }
    public int getPageNum() { return pageNum; }
    public void setDistanceSort(boolean sort) { distanceSort = sort; }
    public boolean isDistanceSort() { return distanceSort; }
    public void setCityLimit(boolean limit) { cityLimit = limit; }
    public boolean isCityLimit() { return cityLimit; }
  }

  private final Handler handler = new Handler(Looper.getMainLooper());
  private final Query query;
  private OnPoiSearchListener listener;

  public PoiSearch(Context context, Query query) {
    this.query = query;
  }

  public void setOnPoiSearchListener(OnPoiSearchListener listener) {
    this.listener = listener;
  }

  /**
   * The search runs on the calling thread and only the callback is posted, unlike the real SDK,
   * which searches off the caller's thread.
   */
  public void searchPOIAsyn() {
    PoiResult result = search();
    handler.post(() -> {
      if (listener != null) listener.onPoiSearched(result, 1000);
    });
  }

  /**
   * Category and city limit are ignored here, while the real search also filters by them.
   */
  private PoiResult search() {
    List<JSONObject> found = new ArrayList<>();
    for (JSONObject place : Places.all()) {
      for (String word : query.getQueryString().split("\\|")) {
        word = word.trim();
        if (!word.isEmpty() && (place.optString("name").contains(word) || Places.address(place).contains(word))) {
          found.add(place);
          break;
        }
      }
    }
    LatLonPoint from = query.getLocation();
    if (from != null && query.isDistanceSort()) {
      found.sort(Comparator.comparingDouble(p -> Places.distance(from, Places.point(p))));
    }
    int start = Math.max(0, query.getPageNum() - 1) * query.getPageSize();
    ArrayList<PoiItem> pois = new ArrayList<>();
    for (int i = start; i < found.size() && i < start + query.getPageSize(); i++) {
      JSONObject p = found.get(i);
      // The id is the place's index in the matched, sorted list rather than a real POI id, so it
      // changes with the query and the sort.
      PoiItem item = new PoiItem(String.valueOf(i), Places.point(p), p.optString("name"), Places.address(p));
      item.setProvinceName(p.optString("province"));
      item.setCityName(p.optString("city"));
      item.setCityCode(p.optString("cityCode"));
      item.setAdName(p.optString("district"));
      item.setAdCode(p.optString("adCode"));
      item.setPostcode(p.optString("postcode"));
      item.setProvinceCode(p.optString("provinceCode"));
      if (from != null) item.setDistance((int) Places.distance(from, Places.point(p)));
      pois.add(item);
    }
    int pages = (found.size() + query.getPageSize() - 1) / query.getPageSize();
    return new PoiResult(query, pois, pages);
  }
}
