/*
 * Holds the state for picking a place on an AMap map. That state is the address module being
 * edited, the location helper, the area info in geoInfo, and LiveData for the loading,
 * selected-place and changed flags. toAddress turns PoiItem results into PlaceInfo by mixing POI
 * fields with geoInfo. The build methods wrap these as list items, with the currently chosen place
 * moved to the front. Zoom level and map center persist in the "address_param_init" preferences
 * file. setModuleData and setLocationUtils must run before the build methods or getSavedLatLng,
 * because both fields are lateinit.
 */
package com.dratato.pd.app.post.ui.publish.fragment.edit.map

import android.app.Application
import androidx.lifecycle.MutableLiveData
import com.amap.api.maps.model.LatLng
import com.amap.api.services.core.PoiItem
import com.blankj.utilcode.util.SPUtils
import com.dratato.pd.app.post.ui.common.fragment.BaseViewModel
import app.model2.LocationInfo
import app.model2.PlaceInfo
import app.publish.PublishMapAddressItem
import app.publish.PublishMapQueryItem
import post.module.AddressModule
import app.location.MapLocationManager
import user.UserManager

class MapSearchViewModel(application: Application) : BaseViewModel(application) {
    /**
     * A fixed value, exposed only through getRequestCode.
     */
    private val requestCode = 40002
    private lateinit var moduleData: AddressModule
    private lateinit var locationUtils: MapLocationManager
    /**
     * Supplies the district, city and country fields in toAddress; while it is null, those fields
     * come out null or empty.
     */
    private var geoInfo: LocationInfo? = null
    /**
     * Only stored and read back here; nothing in this class acts on it.
     */
    private var autoMove = true
    private val loadingLiveData = MutableLiveData(false)
    private val selectedLiveData = MutableLiveData<PlaceInfo>()
    private val changedLiveData = MutableLiveData(false)
    fun isAutoMove(): Boolean {
        return autoMove
    }

    fun setAutoMove(autoMove: Boolean) {
        this.autoMove = autoMove
    }


    /**
     * Shares the preferences file with the saved latitude and longitude.
     */
    fun saveZoomLevel(zoomLevel: Float) {
        val sp = SPUtils.getInstance("address_param_init")
        sp.put("zoom_level", zoomLevel)
    }

    fun toAddress(item: PoiItem, address: String): PlaceInfo {
        val placeInfo = PlaceInfo()
        // Longitude comes first, then latitude, each rounded to six decimals; for example,
        // 116.39742861 becomes 116.397429.
        placeInfo.location = arrayOf(
            round(item.latLonPoint.longitude, 6),
            round(item.latLonPoint.latitude, 6)
        )
        placeInfo.uid = item.poiId
        placeInfo.title = item.title
        placeInfo.address = address
        placeInfo.province = item.provinceName
        placeInfo.district = geoInfo?.district
        placeInfo.adcode = geoInfo?.adCode
        placeInfo.postcode = item.postcode
        placeInfo.pcode = item.provinceCode
        placeInfo.citycode = geoInfo?.cityCode
        placeInfo.city = geoInfo?.city
        // business falls back to an empty string, unlike district and city, which stay null.
        placeInfo.business = geoInfo?.business?.toString() ?: ""
        val sign = setOf('县', '市')
        // Type 2 when the district ends in 县 or 市, otherwise 1; a null or empty district also
        // gives 1.
        val addressType = if (sign.contains(placeInfo.district?.lastOrNull())) 2 else 1
        placeInfo.addressType = addressType
        placeInfo.countryCode = geoInfo?.countryCode ?: ""
        placeInfo.country = geoInfo?.country ?: ""
        return placeInfo
    }

    fun buildSearchItems(searchKey: String, items: List<PoiItem>): List<PublishMapQueryItem> {
        val dataList = mutableListOf<PublishMapQueryItem>()
        // The module's first item counts as the current selection, and its uid decides which
        // result is marked.
        val selected = moduleData.items.firstOrNull() as PlaceInfo?
        items.forEach { item ->
            val address = getLocationUtils().buildPoiAddress(item)
            val checked = selected?.uid == item.poiId
            val data = toAddress(item, address)
            // A match is inserted at index 0. With selected uid B and results A, B, C, the list
            // becomes B, A, C; a later duplicate match would push an earlier one back.
            if (checked) {
                dataList.add(0, PublishMapQueryItem(searchKey, data))
            } else {
                dataList.add(PublishMapQueryItem(searchKey, data))
            }
        }
        return dataList
    }

    fun buildItems(items: List<PoiItem>): List<PublishMapAddressItem> {
        val dataList = mutableListOf<PublishMapAddressItem>()
        val selected = moduleData.items.firstOrNull() as PlaceInfo?
        items.forEach { item ->
            val address = getLocationUtils().buildPoiAddress(item)
            val checked = selected?.uid == item.poiId
            // Each result gets its own AddressModule with the source's module code and post type,
            // holding only that one place.
            val data = AddressModule(moduleData.moduleCode, moduleData.postType)
            data.items = listOf(toAddress(item, address))
            if (checked) {
                dataList.add(0, PublishMapAddressItem(data, checked))
            } else {
                dataList.add(PublishMapAddressItem(data, checked))
            }
        }
        return dataList
    }


    fun getZoomLevel(): Float {
        // Returns 11.7 until saveZoomLevel has stored a value.
        return SPUtils.getInstance("address_param_init")
            .getFloat("zoom_level", 11.7f)
    }


    fun getSavedLatLng(): LatLng {
        val sp = SPUtils.getInstance("address_param_init")
        val loc = UserManager.getUserLocation()
        // A user never located falls back to the map's saved or built-in center.
        val center = locationUtils.getSavedMapCenter()
        val latitude =
            sp.getString("latitude", (loc?.latitude ?: center.latitude).toString())!!.toDouble()
        val longitude =
            sp.getString("longitude", (loc?.longitude ?: center.longitude).toString())!!.toDouble()
        return LatLng(latitude, longitude)
    }

    fun saveLatLng(latLng: LatLng) {
        val sp = SPUtils.getInstance("address_param_init")
        // Written as strings to match how getSavedLatLng reads them back.
        sp.put("latitude", latLng.latitude.toString())
        sp.put("longitude", latLng.longitude.toString())
    }

    fun getLoadingLiveData(): MutableLiveData<Boolean> {
        return loadingLiveData
    }

    fun getChangedLiveData(): MutableLiveData<Boolean> {
        return changedLiveData
    }

    fun setChanged(change: Boolean?) {
        // Null is stored as it is, so observers can receive null.
        changedLiveData.value = change
    }

    fun getSelectedLiveData(): MutableLiveData<PlaceInfo> {
        return selectedLiveData
    }

    fun getSelected(): PlaceInfo? {
        return selectedLiveData.value
    }

    fun setSelected(selected: PlaceInfo?) {
        selectedLiveData.value = selected
    }

    fun getLocationUtils(): MapLocationManager {
        return locationUtils
    }

    fun setLocationUtils(locationUtils: MapLocationManager) {
        this.locationUtils = locationUtils
    }

    fun setGeoInfo(geoInfo: LocationInfo?) {
        this.geoInfo = geoInfo
    }

    fun getRequestCode(): Int {
        return requestCode
    }

    fun getModuleData(): AddressModule {
        return moduleData
    }

    fun setModuleData(moduleData: AddressModule) {
        this.moduleData = moduleData
    }

    companion object {
        /**
         * Applies HALF_UP to the exact binary value of the double, which BigDecimal(Double) keeps.
         */
        fun round(value: Double, digits: Int): Double =
            java.math.BigDecimal(value).setScale(digits, java.math.RoundingMode.HALF_UP).toDouble()
    }
}
