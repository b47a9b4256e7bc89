// Stand-in for AMap's PoiResult (search SDK): one page of the stand-in PoiSearch's answer.
package com.amap.api.services.poisearch;

import com.amap.api.services.core.PoiItem;
import java.util.ArrayList;

public final class PoiResult {
  private final PoiSearch.Query query;
  private final ArrayList<PoiItem> pois;
  private final int pageCount;

  PoiResult(PoiSearch.Query query, ArrayList<PoiItem> pois, int pageCount) {
    this.query = query;
    this.pois = pois;
    this.pageCount = pageCount;
  }

  public final PoiSearch.Query getQuery() { return query; }
  public final ArrayList<PoiItem> getPois() { return pois; }
  public final int getPageCount() { return pageCount; }
}
