/*
 * Lets the user pick a place on a map by dragging it under a fixed center pin, or by typing a
 * search and choosing a result. When the camera settles, the center and zoom are saved in the
 * activity-scoped MapSearchViewModel and reverse-geocoded. Points-of-interest results return
 * through onPoiSearched, which fills the nearby-address list or the search list depending on the
 * view model's auto-move flag. The search box's focus sets that flag. Choices go either to the
 * view model as a selected place or to the parent PublishEditMainFragment as an AddressModule.
 * binding, mapView and aMap are lateinit and assigned in onCreateView, so every other member needs
 * that call to have run first.
 */
package com.dratato.pd.app.post.ui.publish.fragment.edit.map

import android.graphics.Color
import android.graphics.Point
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.view.inputmethod.EditorInfo
import android.widget.TextView
import androidx.core.view.isGone
import androidx.core.view.isVisible
import androidx.fragment.app.activityViewModels
import app.ui.base.BaseActivity
import com.amap.api.location.AMapLocation
import com.amap.api.location.AMapLocationClient
import com.amap.api.location.AMapLocationListener
import com.amap.api.maps.AMap
import com.amap.api.maps.AMapOptions
import com.amap.api.maps.CameraUpdateFactory
import com.amap.api.maps.TextureMapView
import com.amap.api.maps.model.AMapGestureListener
import com.amap.api.maps.model.CameraPosition
import com.amap.api.maps.model.CustomMapStyleOptions
import com.amap.api.maps.model.LatLng
import com.amap.api.maps.model.MyLocationStyle
import com.amap.api.services.core.PoiItem
import com.blankj.utilcode.util.ColorUtils
import com.blankj.utilcode.util.KeyboardUtils
import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.ToastUtils
import com.dratato.pd.app.R
import com.dratato.pd.app.post.ui.common.fragment.BaseFragment
import com.dratato.pd.app.post.ui.publish.fragment.edit.PublishEditMainFragment
import app.binding.MapPickerBinding
import app.model2.LocationInfo
import app.model2.PlaceInfo
import event.LocationEvent
import app.location.LocationCallback
import app.location.MapLocationManager
import app.publish.PublishMapAddressItem
import app.publish.PublishMapQueryItem
import app.image.PostListener
import post.module.AddressModule
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * Serves as its own camera listener, location listener, adapter action handler (onAction) and the
 * LocationCallback that MapLocationManager reports geocode and points-of-interest results to.
 */
class PublishMapFragment : BaseFragment(true), AMapLocationListener, AMap.OnCameraChangeListener,
    PostListener, LocationCallback {
    override fun getViewModel(): MapSearchViewModel = viewModel
    private lateinit var binding: MapPickerBinding
    private lateinit var mapView: TextureMapView
    private lateinit var aMap: AMap
    private lateinit var addressAdapter: LocationAdapter
    private lateinit var searchAdapter: PoiAdapter
    /**
     * Alpha 10 out of 255 makes the accuracy circle around the user's position a nearly
     * transparent blue.
     */
    private val fillColor = Color.argb(10, 0, 0, 180)

    /**
     * Renames the delegate's JVM getter so it does not clash with the getViewModel() override
     * above, which returns this same instance.
     */
    @get:JvmName("mapViewModel")
    private val viewModel by activityViewModels<MapSearchViewModel>()

    companion object {
        fun newInstance() = PublishMapFragment()
    }

    private fun initAddressList() {
        addressAdapter = LocationAdapter(this)
        binding.recyclerView.adapter = addressAdapter
    }

    /**
     * The privacy flags are set before the map and location client are created. mapView.onCreate
     * must receive the saved state before mapView.map is read.
     */
    private fun initMap(savedInstanceState: Bundle?) {
        AMapLocationClient.updatePrivacyAgree(context, true)
        AMapLocationClient.updatePrivacyShow(context, true, true)
        mapView = binding.mapView
        mapView.onCreate(savedInstanceState)

        aMap = mapView.map
        aMap.setOnCameraChangeListener(this)
        aMap.mapType = AMap.MAP_TYPE_NORMAL
        aMap.uiSettings.isZoomControlsEnabled = false
        aMap.uiSettings.isCompassEnabled = false
        aMap.uiSettings.isGestureScaleByMapCenter = true
        aMap.isTrafficEnabled = false
        aMap.uiSettings.logoPosition = AMapOptions.LOGO_POSITION_BOTTOM_RIGHT

        val style = CustomMapStyleOptions()
        style.setEnable(true)
        style.setStyleData(readAssetBytes("style.data"))
        style.setStyleExtraData(readAssetBytes("style_extra.data"))
        aMap.setCustomMapStyle(style)

        aMap.uiSettings.isRotateGesturesEnabled = false
        aMap.uiSettings.isTiltGesturesEnabled = false

        // One MapLocationManager is kept in the view model and also used as the map's location
        // source. This fragment is passed as both of its listeners.
        viewModel.setLocationUtils(MapLocationManager(requireContext(), this, this))
        aMap.setLocationSource(viewModel.getLocationUtils())
        val myLocationRangeStyle = MyLocationStyle()
        myLocationRangeStyle.myLocationType(MyLocationStyle.LOCATION_TYPE_LOCATE)
        myLocationRangeStyle.radiusFillColor(fillColor)
        aMap.setMyLocationStyle(myLocationRangeStyle)
        aMap.uiSettings.isMyLocationButtonEnabled = false
        aMap.isMyLocationEnabled = true

        aMap.setAMapGestureListener(object : AMapGestureListener {
            override fun onDoubleTap(px: Float, py: Float) {}
            override fun onDown(px: Float, py: Float) {}
            override fun onFling(px: Float, py: Float) {}
            override fun onLongPress(px: Float, py: Float) {}
            override fun onMapStable() {}
            // Any drag clears the changed flag, so the location button shows as unselected until
            // the user asks for their position again.
            override fun onScroll(px: Float, py: Float) {
                getViewModel().setChanged(false)
            }
            override fun onSingleTap(px: Float, py: Float) {}
            override fun onUp(px: Float, py: Float) {}
        })
    }

    private fun initSearchBar() {
        binding.searchEdit.editText.setHint(R.string.publish_map_address_hint)
        val clear = binding.searchEdit.buttonClear

        val searchEdit = binding.searchEdit.editText
        searchEdit.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

            // Blank text hides the clear button, shows the hint and empties the search list. Other
            // text starts a points-of-interest search around the last saved camera center.
            override fun afterTextChanged(s: Editable?) {
                binding.searchEdit.tvHint.isVisible = s.toString().isBlank()
                clear.isGone = s.toString().isBlank()
                if (!s.toString().isBlank()) {
                    val lng = viewModel.getSavedLatLng()
                    viewModel.getLocationUtils().searchPoi(s.toString(), lng)
                } else {
                    searchAdapter.clear()
                }
            }
        })

        clear.setOnClickListener { view: View ->
            searchEdit.setText("")
        }
        // Focus turns auto-move off, so typed searches feed the search list. Losing focus turns it
        // back on, so camera-driven results feed the address list again.
        searchEdit.setOnFocusChangeListener { view: View, hasFocus: Boolean ->
            viewModel.setAutoMove(!hasFocus)
            if (hasFocus) {
                binding.buttonCancel.visibility = View.VISIBLE
                binding.searchList.visibility = View.VISIBLE
            } else {
                binding.buttonCancel.visibility = View.GONE
                binding.searchList.visibility = View.GONE
                KeyboardUtils.hideSoftInput(binding.root)
            }
        }
        // On Done, the first search result is selected when it has a location. Returning true
        // consumes every editor action, including ones that select nothing.
        searchEdit.setOnEditorActionListener { v: TextView?, actionId: Int, event: KeyEvent? ->
            if (actionId == EditorInfo.IME_ACTION_DONE && searchAdapter.itemCount > 0) {
                val location = searchAdapter.getItem(0) as PublishMapQueryItem
                location.location?.let {
                    viewModel.setSelected(it)
                }
            }
            true
        }
        // Emptying the text clears the list through the watcher. Clearing focus then hides the
        // list, the cancel button and the keyboard through the focus listener.
        binding.buttonCancel.setOnClickListener { view: View ->
            searchEdit.setText("")
            searchEdit.clearFocus()
        }
    }

    private fun initSearchList() {
        searchAdapter = PoiAdapter(this)
        binding.searchList.adapter = searchAdapter
    }

    /**
     * Target priority: the selected place, then the first place in the module data, then the saved
     * center. Locations are stored longitude first, so [116.4, 39.9] becomes LatLng(39.9, 116.4).
     * Zoom comes from the view model, with tilt and bearing reset to 0.
     */
    private fun moveCameraToTarget() {
        val latlng = viewModel.getSelected()?.location?.let {
            LatLng(
                it[1].toDouble(),
                it[0].toDouble()
            )
        } ?: (viewModel.getModuleData().items.firstOrNull() as PlaceInfo?)?.location?.let {
            LatLng(
                it[1].toDouble(),
                it[0].toDouble()
            )
        } ?: getViewModel().getSavedLatLng()
        val pos = CameraPosition(latlng, getViewModel().getZoomLevel(), 0f, 0f)
        aMap.moveCamera(CameraUpdateFactory.newCameraPosition(pos))

    }

    /**
     * While the camera moves, the moving pin replaces the settled one and any address toast is
     * hidden.
     */
    override fun onCameraChange(pos: CameraPosition?) {
        setPinVisible(true)
        binding.addressToast.isGone = true
    }

    /**
     * The saved center and zoom become the fallback target in moveCameraToTarget and the center
     * for later searches. The reverse-geocode result arrives in onRegeocodeSearched.
     */
    override fun onCameraChangeFinish(pos: CameraPosition?) {
        LogUtils.d("----onCameraChangeFinish----")
        setPinVisible(false)
        val latlng = pos?.target
        if (null == pos) return
        getViewModel().saveLatLng(latlng!!)
        getViewModel().saveZoomLevel(pos.zoom)
        viewModel.getLocationUtils().regeocode(latlng)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Every lateinit field is assigned in this sequence. initSearchBar only installs
        // listeners, so it can run before initMap creates aMap.
        val view = inflater.inflate(R.layout.publish_map_fragment, container, false)
        binding = MapPickerBinding.bind(view)
        initSearchBar()
        initMap(savedInstanceState)
        initAddressList()
        initSearchList()
        return view
    }

    override fun onDestroy() {
        super.onDestroy()
        mapView.onDestroy()
    }

    /**
     * Being sticky, a permission result posted before registration is still delivered. Only events
     * with this screen's request code are handled and removed. A grant sets changed, and the
     * observer in initView then starts locating.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    fun onEvent(event: LocationEvent) {
        if (event.requestCode == viewModel.getRequestCode()) {
            if (event.granted) {
                getViewModel().setChanged(true)
            }
            EventBus.getDefault().removeStickyEvent(event)
        }
    }

    override fun onLocationChanged(aMapLocation: AMapLocation?) {
        aMapLocation ?: return
        // An error code of 0 means the fix succeeded. Zoom jumps to 15 at once, then the camera
        // pans with animation to the fix.
        if (aMapLocation.errorCode == 0) {
            LogUtils.d(aMapLocation)
            aMap.moveCamera(CameraUpdateFactory.zoomTo(15f))
            aMap.animateCamera(
                CameraUpdateFactory.changeLatLng(
                    LatLng(
                        aMapLocation.latitude, aMapLocation.longitude
                    )
                )
            )

        } else {
            LogUtils.e("location Error, ErrCode:" + aMapLocation.errorCode + ", errInfo:" + aMapLocation.errorInfo)
            // The failure toast appears only while the fragment is visible.
            if (this.isVisible)
                ToastUtils.showShort("定位失败")
        }
    }

    override fun onPause() {
        super.onPause()
        mapView.onPause()
    }

    override fun onResume() {
        super.onResume()
        mapView.onResume()
        // Recenters on every resume, so a selection made while paused is still shown.
        moveCameraToTarget()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        LogUtils.d("----onSaveInstanceState----")
        super.onSaveInstanceState(outState)
        mapView.onSaveInstanceState(outState)
    }

    /**
     * Horizontal middle and bottom edge of the settled pin, that is its tip, used as the map's
     * center point.
     */
    private val centerPoint: Point
        get() = Point(
            (binding.centerMoved.left + binding.centerMoved.right) / 2,
            binding.centerMoved.bottom
        )

    /**
     * An empty result list shows one default PublishMapAddressItem. Otherwise the title of the
     * first place in the first item is toasted, and a missing title there throws.
     */
    fun showAddressList(translateList: List<PoiItem>) {
        val addressList = viewModel.buildItems(translateList)
        val data = if (addressList.isEmpty()) {
            listOf(PublishMapAddressItem())
        } else {
            val address = (addressList.first().moduleData?.items?.first() as PlaceInfo?)?.title!!
            showAddressToast(address)
            addressList
        }
        addressAdapter.setItems(data)
        binding.recyclerView.scrollToPosition(0)
    }

    /**
     * Always consumes back and returns to the parent's edit page, if the parent is a
     * PublishEditMainFragment.
     */
    override fun onBackPressed(): Boolean {
        (parentFragment as? PublishEditMainFragment)?.showEditPage()
        return true
    }

    private fun showAddressToast(address: String) {
        LogUtils.d("----showAddressToast----" + "address:" + address)
        binding.addressToast.text = address
        binding.addressToast.isVisible = true
        // The toast hides itself 1500 ms after being shown.
        binding.addressToast.postDelayed({ binding.addressToast.isGone = true }, 1500)
    }

    /**
     * "selectLocation" hands an AddressModule to the parent. "selectSearch" sets the selection,
     * which the observer in initView turns into a camera move. Other keys return false, so the
     * caller may handle them. A bundle of another type makes the cast throw.
     */
    override fun onAction(requestKey: String?, bundle: Any?): Boolean {
        return when (requestKey) {
            "selectLocation" -> {
                (parentFragment as? PublishEditMainFragment)?.submitModule(bundle as AddressModule)
                true
            }

            "selectSearch" -> {
                viewModel.setSelected(bundle as PlaceInfo)
                true
            }

            else -> false
        }
    }

    override fun initView(savedInstanceState: Bundle?) {
        binding.buttonExit.setOnClickListener { onBackPressed() }
        // Once the layout is measured, anchor the map center to the tip of the pin
        binding.mapView.viewTreeObserver.addOnPreDrawListener(object :
            ViewTreeObserver.OnPreDrawListener {
            // The listener removes itself, so the center point is set once, after the pin has been
            // laid out.
            override fun onPreDraw(): Boolean {
                val point = centerPoint
                aMap.setPointToCenter(point.x, point.y)
                binding.mapView.viewTreeObserver.removeOnPreDrawListener(this)
                return true
            }
        })

        val isLoadingLiveData = viewModel.getLoadingLiveData()
        // The loading value is ignored, and any change just recenters the camera.
        isLoadingLiveData.observe(viewLifecycleOwner) { isLoading: Boolean ->
            moveCameraToTarget()
        }

        val isSelectedLiveData = viewModel.getSelectedLiveData()
        // Clearing focus hides the search list and restores auto-move before the camera moves to
        // the new target.
        isSelectedLiveData.observe(viewLifecycleOwner) { isSelected: PlaceInfo? ->
            binding.searchEdit.editText.clearFocus()
            moveCameraToTarget()
        }

        val isChangedLiveData = getViewModel().getChangedLiveData()
        // The changed flag drives the button's icon and text color. Only true starts location
        // updates.
        isChangedLiveData.observe(viewLifecycleOwner) { value: Boolean ->
            updateLocationButton(value)
            if (value) {
                viewModel.getLocationUtils().startLocation()
            }
        }

        binding.locationButton.setOnClickListener {
            // A true result from requestGpsPermission sets changed directly. Otherwise a later
            // LocationEvent with the same request code can set it in onEvent.
            if ((requireActivity() as BaseActivity).requestGpsPermission(viewModel.getRequestCode()))
                getViewModel().setChanged(true)
        }
    }

    /**
     * The two pin views are mutually exclusive: the moving one while dragging, the settled one at
     * rest.
     */
    private fun setPinVisible(isChangedValue: Boolean) {
        binding.centerMove.isVisible = isChangedValue
        binding.centerMoved.isGone = isChangedValue
    }

    private fun updateLocationButton(isChangedValue: Boolean) {
        binding.locationIcon.setImageResource(if (isChangedValue) R.drawable.button_location_icon_selected else R.drawable.button_location_icon_unselected)
        binding.locationText.setTextColor(ColorUtils.getColor(if (isChangedValue) R.color.button_border_selected else R.color.black))
    }

    override fun onRegeocodeSearched(geoInfo: LocationInfo) {
        viewModel.setGeoInfo(geoInfo)
    }

    /**
     * A geocoded center starts a points-of-interest search for the same query around that point.
     */
    override fun onGeocodeSearched(query: String, center: LatLng) {
        viewModel.getLocationUtils().searchPoi(query, center)
    }

    override fun onPoiSearched(translateList: List<PoiItem>, queryString: String) {
        // Auto-move is on while the search box lacks focus, so results follow the camera.
        // Otherwise they answer typed queries.
        if (viewModel.isAutoMove()) {
            showAddressList(translateList)
        } else {
            showSearchResults(translateList, queryString)
        }
    }

    private fun showSearchResults(translateList: List<PoiItem>, queryString: String) {
        // Reads the box's current text rather than queryString, so results that arrive after the
        // box was cleared do not refill the list.
        val query = binding.searchEdit.editText.text.toString()
        if (query.isBlank()) {
            searchAdapter.clear()
        } else {
            val addressList = viewModel.buildSearchItems(queryString, translateList)
            val data =
                if (addressList.isEmpty()) listOf(PublishMapQueryItem(queryString)) else addressList
            searchAdapter.setItems(data)
            binding.searchList.scrollToPosition(0)
        }
    }
}
