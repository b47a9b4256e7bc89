/*
 * Listener with three result methods, one per kind of search; a query string arrives alongside the
 * geocode and POI results.
 */
package app.location

import app.model2.LocationInfo
import com.amap.api.maps.model.LatLng
import com.amap.api.services.core.PoiItem

/**
 * MapLocationManager 的结果回调：逆地理编码得到的位置信息、“|”拼接的地址片段、POI 搜索结果
 */
interface LocationCallback {
    fun onRegeocodeSearched(location: LocationInfo)
    fun onGeocodeSearched(queryString: String, point: LatLng)
    fun onPoiSearched(poiItems: List<PoiItem>, queryString: String)
}
