/*
 * Wraps the AMap location client, reverse geocoding and POI keyword search, and keeps map
 * parameters as strings in one SPUtils preference group. initClients builds the location client
 * and the geocoder lazily on the first startLocation, searchPoi or regeocode call, but only when a
 * location listener was passed in. Reverse-geocode replies go from onRegeocodeSearched through two
 * builders: one reports a LocationInfo to the callback and the other reports a "|"-joined address
 * string. POI replies go straight to the callback. deactivate destroys the client and clears the
 * ready flag, so the next request builds fresh clients.
 */
package app.location

import android.content.Context
import app.common.util.Pair
import app.delegate.DelegateFactory
import app.model2.LocationInfo
import com.amap.api.location.AMapLocationClient
import com.amap.api.location.AMapLocationClientOption
import com.amap.api.location.AMapLocationListener
import com.amap.api.maps.LocationSource
import com.amap.api.maps.model.LatLng
import com.amap.api.services.core.LatLonPoint
import com.amap.api.services.core.PoiItem
import com.amap.api.services.geocoder.GeocodeResult
import com.amap.api.services.geocoder.GeocodeSearch
import com.amap.api.services.geocoder.RegeocodeAddress
import com.amap.api.services.geocoder.RegeocodeQuery
import com.amap.api.services.geocoder.RegeocodeResult
import com.amap.api.services.poisearch.PoiResult
import com.amap.api.services.poisearch.PoiSearch
import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.SPUtils
import com.dratato.pd.app.R

/**
 * 高德地图定位（LocationSource）+ 逆地理编码（GeocodeSearch）+ POI 关键字搜索（PoiSearch）的统一封装。
 */
class MapLocationManager(
    private val context: Context,
    private val locationListener: AMapLocationListener? = null,
    private val callback: LocationCallback? = null,
) : LocationSource,
    GeocodeSearch.OnGeocodeSearchListener,
    PoiSearch.OnPoiSearchListener {

    private lateinit var locationClient: AMapLocationClient

    private var locationChangedListener: LocationSource.OnLocationChangedListener? = null

    /**
     * Created only in initClients; regeocode checks clientsReady before touching it, because
     * reading it earlier would fail as an uninitialized lateinit.
     */
    private lateinit var geocodeSearch: GeocodeSearch

    /**
     * 客户端是否已初始化
     */
    private var clientsReady = false

    /**
     * 上一次地图宽高
     */
    private lateinit var lastMapWidthHeight: Pair<Double, Double>

    /**
     * 是否需要重新获取定位
     */
    private var relocating = false

    /**
     * 上一次地图缩放等级
     */
    var lastMapZoomLevel: Float by DelegateFactory.instance.create<Float>()

    // 新建时地图状态为初始值（存储的默认宽高、初始缩放），列表和地图页创建时就要读取
    init {
        // Must run in the constructor because lastMapWidthHeight is lateinit and callers may read
        // it before any map is laid out.
        resetMapState()
    }

    /**
     * Does nothing when already ready or when no locationListener was given, so clientsReady stays
     * false and later guards return early. isOnceLocation asks for a single fix per start, with a
     * 30000 ms HTTP timeout. setLocationProtocol is a static call, so it applies to the client
     * class rather than to this one option.
     */
    fun initClients() {
        if (!clientsReady && locationListener != null) {
            locationClient = AMapLocationClient(context)
            locationClient.setLocationListener(locationListener)
            val option = AMapLocationClientOption()
            option.locationMode = AMapLocationClientOption.AMapLocationMode.Hight_Accuracy
            option.isGpsFirst = false
            option.httpTimeOut = 30000
            option.interval = 2000
            option.isNeedAddress = false
            option.isOnceLocation = true
            option.isOnceLocationLatest = false
            AMapLocationClientOption.setLocationProtocol(AMapLocationClientOption.AMapLocationProtocol.HTTP)
            option.isSensorEnable = false
            option.isWifiScan = true
            option.isLocationCacheEnable = true
            option.geoLanguage = AMapLocationClientOption.GeoLanguage.DEFAULT
            locationClient.setLocationOption(option)

            // Replies to getFromLocationAsyn come back to this object's onRegeocodeSearched and
            // onGeocodeSearched.
            geocodeSearch = GeocodeSearch(context)
            geocodeSearch.setOnGeocodeSearchListener(this)
            clientsReady = true
        }
    }

    fun isRelocating() = relocating

    fun setRelocating(relocating: Boolean) {
        this.relocating = relocating
    }
    fun setLastMapWidthHeight(widthHeight: Pair<Double, Double>) {
        lastMapWidthHeight = widthHeight
    }
    fun getLastMapWidthHeight() = lastMapWidthHeight

    /**
     * The fix is delivered to the locationListener passed at construction, not to
     * locationChangedListener. Exceptions thrown by the start call are logged and not rethrown.
     */
    fun startLocation() {
        if (!clientsReady) initClients()
        LogUtils.d("----startLocation----")
        try {
            locationClient.startLocation()
        } catch (e: Exception) {
            LogUtils.e(e.fillInStackTrace())
        }
    }

    /**
     * Only stores the map's listener; it neither builds clients nor starts locating.
     */
    override fun activate(listener: LocationSource.OnLocationChangedListener) {
        locationChangedListener = listener
    }

    /**
     * Stops and destroys the client, then clears the ready flag so that a later request creates
     * new instances through initClients.
     */
    override fun deactivate() {
        if (!clientsReady) return
        locationClient.stopLocation()
        locationClient.onDestroy()
        clientsReady = false
    }

    /**
     * Forward-geocode results are only logged, and nothing is passed to the callback.
     */
    override fun onGeocodeSearched(result: GeocodeResult?, rCode: Int) {
        LogUtils.d(result?.geocodeAddressList)
    }

    /**
     * rCode is not checked, so any reply with a non-null address is dispatched. Both builders use
     * the queried point rather than a matched position, and the LocationInfo callback fires before
     * the string callback.
     */
    override fun onRegeocodeSearched(result: RegeocodeResult?, rCode: Int) {
        LogUtils.d("----onRegeocodeSearched----")
        val address = result?.regeocodeAddress ?: return
        dispatchAddress(address, result.regeocodeQuery.point)
        dispatchAddressParts(address, result.regeocodeQuery.point)

    }

    /**
     * Passes the original query string along with the list; a reply without a POI list is dropped
     * silently.
     */
    override fun onPoiSearched(result: PoiResult?, rCode: Int) {
        LogUtils.d("----onPoiSearched----")
        val pois = result?.pois ?: return
        callback?.onPoiSearched(pois, result.query.queryString)
    }

    override fun onPoiItemSearched(item: PoiItem?, rCode: Int) {}

    /**
     * Blank queries and a failed initialization both return with no callback. Each call creates
     * its own PoiSearch for the first page of 10 results near the point, with an empty city. A "|"
     * in the query turns on both distance sorting and the city limit.
     */
    fun searchPoi(queryString: String, point: LatLng) {
        if (!clientsReady) initClients()
        if (!clientsReady || queryString.isBlank()) return
        LogUtils.d("----poiSearch----")
        val query = PoiSearch.Query(queryString, "")
        query.location = LatLonPoint(point.latitude, point.longitude)
        query.pageSize = 10
        query.pageNum = 1
        query.isDistanceSort = queryString.contains("|")
        query.isCityLimit = queryString.contains("|")
        val poiSearch = PoiSearch(context, query)
        poiSearch.setOnPoiSearchListener(this)
        poiSearch.searchPOIAsyn()
    }

    fun regeocode(latLng: LatLng) {
        if (!clientsReady) initClients()
        if (!clientsReady) return
        // Uses a 1000 m search radius and AMap coordinates; the result arrives asynchronously in
        // onRegeocodeSearched.
        val query = RegeocodeQuery(LatLonPoint(latLng.latitude, latLng.longitude), 1000f, GeocodeSearch.AMAP)
        geocodeSearch.getFromLocationAsyn(query)
    }

    /**
     * Copies the reverse-geocoded address into a LocationInfo and derives two display fields,
     * showAddress and business.
     */
    private fun dispatchAddress(
        address: RegeocodeAddress,
        point: LatLonPoint
    ) {

        val info = LocationInfo()
        // 显示名称：优先区县，其次城市（去掉“市”或“特别行政区”后缀），再次省份、国家
        val showAddress = when {
            // The inner test repeats the outer one, so only the length decides. For example, "昆山市"
            // has 3 characters and becomes "昆山", while a two-character "X县" stays whole. A
            // district ending in "区" skips this branch.
            address.district.isNotBlank() && address.district.last() in setOf('县', '市') -> {
                if (address.district.length > 2 && address.district.last() in setOf('县', '市'))
                    address.district.substring(0, address.district.length - 1) else address.district
            }

            // "北京市" loses "市" and becomes "北京"; "香港特别行政区" loses its five-character suffix and
            // becomes "香港".
            address.city.isNotBlank() && (address.city.last() in setOf('市') || address.city.endsWith("特别行政区")) -> {
                when {
                    address.city.last() == '市' -> address.city.substring(0, address.city.length - 1)
                    else -> address.city.substring(0, address.city.length - 5)
                }
            }

            // Falls back to the province, then the country, and finally the overseas resource
            // string when every field is blank.
            address.province.isNotBlank() -> address.province
            address.country.isNotBlank() -> address.country
            else -> context.getString(R.string.overseas)
        }

        info.showAddress = showAddress
        // Nullable string fields fall back to ""; adCode, district and province are copied as they
        // are.
        info.address = address.formatAddress ?: ""
        info.country = address.country ?: ""
        info.countryCode = address.countryCode ?: ""
        info.city = address.city ?: ""
        info.cityCode = address.cityCode ?: ""
        info.adCode = address.adCode
        // Picks the first business area, otherwise the finest non-blank part from township upward,
        // otherwise the unknown_area resource string.
        info.business = when {
            address.businessAreas.isNotEmpty() -> address.businessAreas.first().name
            address.township.isNotBlank() -> address.township
            address.neighborhood.isNotBlank() -> address.neighborhood
            address.building.isNotBlank() -> address.building
            address.district.isNotBlank() -> address.district
            address.city.isNotBlank() -> address.city
            address.country.isNotBlank() -> address.country
            else -> context.getString(R.string.unknown_area)
        }
        info.district = address.district
        info.province = address.province
        info.latitude = point.latitude
        info.longitude = point.longitude
        callback?.onRegeocodeSearched(info)
    }

    // 以“|”拼接：格式化地址中位于地点名之后的部分、地点名、街道名
    private fun dispatchAddressParts(address: RegeocodeAddress, point: LatLonPoint) {
        val parts = mutableListOf<String>()
        // Picks the finest non-blank level; the country is used unchecked, so poiName can itself
        // be blank.
        val poiName = when {
            address.building.isNotBlank() -> address.building
            address.neighborhood.isNotBlank() -> address.neighborhood
            address.township.isNotBlank() -> address.township
            address.district.isNotBlank() -> address.district
            address.city.isNotBlank() -> address.city
            else -> address.country
        }
        var streetName = address.streetNumber.street
        if (streetName.isBlank()) streetName = ""
        var prefix = ""
        if (poiName.isNotBlank()) {
            val formatted = address.formatAddress
            if (formatted.contains(poiName)) {
                // Keeps only the text after the first occurrence of the name. For example,
                // formatAddress "A市B区C街道D路1号" with poiName "C街道" and street "D路" produces
                // "D路1号|C街道|D路". When the name is absent, the prefix stays "" and the result
                // starts with "|".
                prefix = formatted.substring(formatted.indexOf(poiName) + poiName.length)
            }
        }
        parts.add(prefix)
        parts.add(poiName)
        parts.add(streetName)
        callback?.onGeocodeSearched(parts.joinToString("|"), LatLng(point.latitude, point.longitude))
    }

    /**
     * Restores the relocating flag, the initial zoom and the stored default size; it is also
     * called from init.
     */
    fun resetMapState() {
        relocating = false
        lastMapZoomLevel = INITIAL_ZOOM_LEVEL
        lastMapWidthHeight = loadMapDefaultSize()
    }

    fun loadMapDefaultSize() = Pair(
        roundTo(
            SPUtils.getInstance(KEY_PREFS_MAP_PARAM_INIT)
                .getString(KEY_MAP_DEFAULT_WIDTH, "33.718484").toDouble(), 6
        ),
        roundTo(
            SPUtils.getInstance(KEY_PREFS_MAP_PARAM_INIT)
                .getString(KEY_MAP_DEFAULT_HEIGHT, "37.994134").toDouble(), 6
        )
    )

    /**
     * Writes the full Double.toString value; the cut to 6 decimals happens only when
     * loadMapDefaultSize reads it.
     */
    fun saveMapDefaultSize(defaultWidth: Double, defaultHeight: Double) {
        val sp = SPUtils.getInstance(KEY_PREFS_MAP_PARAM_INIT)
        sp.put(KEY_MAP_DEFAULT_WIDTH, defaultWidth.toString())
        sp.put(KEY_MAP_DEFAULT_HEIGHT, defaultHeight.toString())
    }

    /**
     * Reads the map-centre keys written by saveMapCenter, which are separate from the
     * user-location keys.
     */
    fun getSavedMapCenter(): LatLng {
        val sp = SPUtils.getInstance(KEY_PREFS_MAP_PARAM_INIT)
        val lat = sp.getString(KEY_LATITUDE, "38.600142").toDouble()
        val lng = sp.getString(KEY_LONGITUDE, "104.752525").toDouble()
        return LatLng(lat, lng)
    }

    fun saveUserLocation(latLng: LatLng) {
        LogUtils.d("-----setUserLocation----latLng:$latLng")
        val sp = SPUtils.getInstance(KEY_PREFS_MAP_PARAM_INIT)
        sp.put(KEY_LOCATION_LATITUDE, latLng.latitude.toString())
        sp.put(KEY_LOCATION_LONGITUDE, latLng.longitude.toString())
    }

    /**
     * Returns (0, 0) when no user location has been saved yet.
     */
    fun getSavedUserLocation(): LatLng {
        val sp = SPUtils.getInstance(KEY_PREFS_MAP_PARAM_INIT)
        val lat = sp.getString(KEY_LOCATION_LATITUDE, "0").toDouble()
        val lng = sp.getString(KEY_LOCATION_LONGITUDE, "0").toDouble()
        return LatLng(lat, lng)
    }

    /**
     * Returns "中国" until saveAddress has stored a value.
     */
    fun getSavedAddress() = SPUtils.getInstance(KEY_PREFS_MAP_PARAM_INIT).getString(KEY_ADDRESS, "中国")

    fun saveAddress(address: String) = SPUtils.getInstance(KEY_PREFS_MAP_PARAM_INIT).put(KEY_ADDRESS, address)

    /**
     * Adds the province, city and district names only when the snippet does not already contain
     * them. For example, snippet "西湖区文三路1号" with "浙江省", "杭州市" and "西湖区" gives "浙江省杭州市西湖区文三路1号".
     */
    fun buildPoiAddress(poi: PoiItem): String {
        val province = if (poi.snippet.contains(poi.provinceName)) "" else poi.provinceName
        val city = if (poi.snippet.contains(poi.cityName)) "" else poi.cityName
        val district = if (poi.snippet.contains(poi.adName)) "" else poi.adName
        return province + city + district + poi.snippet
    }

    fun saveMapCenter(latLng: LatLng) {
        LogUtils.d("-----setMapCenter----latLng:$latLng")
        val sp = SPUtils.getInstance(KEY_PREFS_MAP_PARAM_INIT)
        sp.put(KEY_LATITUDE, latLng.latitude.toString())
        sp.put(KEY_LONGITUDE, latLng.longitude.toString())
    }

    fun saveCityCode(code: String) = SPUtils.getInstance(KEY_PREFS_MAP_PARAM_INIT).put(KEY_CITY_CODE, code)

    fun saveDistrictCode(code: String) = SPUtils.getInstance(KEY_PREFS_MAP_PARAM_INIT).put(KEY_DISTRICT_CODE, code)

    // 保留指定小数位，多余部分直接截去
    private fun roundTo(value: Double, digits: Int) = java.math.BigDecimal.valueOf(value).setScale(digits, java.math.RoundingMode.DOWN).toDouble()

    /**
     * All keys live in the single "map_param_init" preference group. The map centre and the user
     * location use different key pairs, so saving one never overwrites the other.
     */
    companion object {
        private const val KEY_PREFS_MAP_PARAM_INIT = "map_param_init"
        private const val KEY_ADDRESS = "address"
        private const val KEY_LATITUDE = "latitude"
        private const val KEY_LONGITUDE = "longitude"
        private const val KEY_MAP_DEFAULT_WIDTH = "map_default_width"
        private const val KEY_MAP_DEFAULT_HEIGHT = "map_default_height"
        private const val KEY_LOCATION_LATITUDE = "location_latitude"
        private const val KEY_LOCATION_LONGITUDE = "location_longitude"
        private const val INITIAL_ZOOM_LEVEL = 3.48f
        private const val KEY_CITY_CODE = "city_code"
        private const val KEY_DISTRICT_CODE = "district_code"
    }
}
