/*
 * Displays a styled map centred on one location, with a marker whose icon is a rendered view
 * showing the address; tapping the marker opens NavigationDialog with that location and address.
 * Both values arrive as fragment arguments and are kept in NavigationViewModel. The TextureMapView
 * needs the fragment's lifecycle events forwarded to it. onResume uses mapView, aMap and
 * viewModel.location, so initView, which assigns them, has to run before the first resume.
 */
package com.dratato.pd.app.post.ui.navigation.fragment

import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProvider
import com.amap.api.location.AMapLocationClient
import com.amap.api.maps.AMap
import com.amap.api.maps.CameraUpdateFactory
import com.amap.api.maps.TextureMapView
import com.amap.api.maps.model.BitmapDescriptorFactory
import com.amap.api.maps.model.CameraPosition
import com.amap.api.maps.model.CustomMapStyleOptions
import com.amap.api.maps.model.LatLng
import com.amap.api.maps.model.Marker
import com.amap.api.maps.model.MarkerOptions
import com.amap.api.maps.model.MyLocationStyle
import com.blankj.utilcode.util.BarUtils
import com.blankj.utilcode.util.ConvertUtils
import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.ScreenUtils
import com.dratato.pd.app.R
import com.dratato.pd.app.post.ui.common.fragment.BaseFragment
import app.binding.DualIconTextBinding
import app.binding.MapPageBinding
import post.navigation.NavigationDialog

class NavigationMainFragment : BaseFragment(true), AMap.OnMarkerClickListener, AMap.OnCameraChangeListener {

    companion object {

        private fun onBackClick(fragment: NavigationMainFragment, v: View) {
            fragment.requireActivity().finish()
        }
    }

    /**
     * An alpha of 10 out of 255 makes the location-radius fill nearly transparent.
     */
    private val radiusFillColor = Color.argb(10, 0, 0, 180)
    private lateinit var binding: MapPageBinding
    private lateinit var mapView: TextureMapView
    private lateinit var aMap: AMap
    private val viewModel by lazy {
        ViewModelProvider(this).get(NavigationViewModel::class.java)
    }
    private lateinit var postView: View
    /**
     * postView is never attached to the layout; it only serves as the source image for the marker
     * icon.
     */
    private lateinit var toastBinding: DualIconTextBinding

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.navigation_main_fragment, container, false).apply {
            binding = MapPageBinding.bind(this)
            initToast(inflater, container)
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        LogUtils.d("----onSaveInstanceState----")
        super.onSaveInstanceState(outState)
        mapView.onSaveInstanceState(outState)
    }

    override fun onResume() {
        super.onResume()
        mapView.onResume()
        moveCameraToLocation()
    }

    override fun onPause() {
        super.onPause()
        mapView.onPause()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        mapView.onDestroy()
    }

    fun isLazyLoad(): Boolean {
        return false
    }

    override fun initView(bundle: Bundle?) {
        requireArguments().getDoubleArray("location")?.also {
            if (it.isNotEmpty()) {
                // Only the first two entries are read, as latitude then longitude; an empty array
                // leaves location unassigned.
                viewModel.location = LatLng(it[0], it[1])
            }
        }
        viewModel.address = requireArguments().getString("address", "")
        // Assigning the params back, rather than only changing the height, makes the view request
        // a new layout, so the spacer takes the status bar height.
        binding.statusBar.layoutParams = binding.statusBar.layoutParams.also {
            it.height = BarUtils.getStatusBarHeight()
        }
        binding.buttonExit.setOnClickListener { onBackClick(this, it) }
        initMap(bundle)
    }

    override fun onMarkerClick(marker: Marker?): Boolean {
        marker?.also {
            NavigationDialog(getString(R.string.detail_navigation_title), viewModel.location, viewModel.address)
                .show(parentFragmentManager, "SelectMapDialog")
        }
        // Returning true marks the click as handled, so the map skips its default marker handling.
        return true
    }

    override fun onCameraChange(position: CameraPosition?) {

    }

    override fun onCameraChangeFinish(position: CameraPosition?) {
        LogUtils.d("----onCameraChangeFinish----")
        // A null position stops here; otherwise each finished camera move adds another marker
        // built from the current address.
        position ?: return
        addToastMarker()
    }

    private fun initMap(bundle: Bundle?) {
        // The SDK's privacy consent calls come before the map view is created.
        AMapLocationClient.updatePrivacyAgree(context, true)
        AMapLocationClient.updatePrivacyShow(context, true, true)
        mapView = binding.mapView
        mapView.onCreate(bundle)
        aMap = mapView.map
        aMap.also {
            it.setOnCameraChangeListener(this)
            it.mapType = AMap.MAP_TYPE_NORMAL
            it.uiSettings.isZoomControlsEnabled = false
            it.uiSettings.isCompassEnabled = false
            it.uiSettings.isGestureScaleByMapCenter = true
            it.isTrafficEnabled = false
            it.uiSettings.logoPosition = 2
            it.setCustomMapStyle(
                CustomMapStyleOptions()
                    .setEnable(true)
                    .setStyleData(readAssetBytes("style.data"))
                    .setStyleExtraData(readAssetBytes("style_extra.data"))
            )
            // Rotation and tilt gestures are off, so the map keeps the zero bearing and tilt that
            // moveCameraToLocation sets.
            it.uiSettings.isRotateGesturesEnabled = false
            it.uiSettings.isTiltGesturesEnabled = false
            it.setOnMarkerClickListener(this)
            it.setMyLocationStyle(MyLocationStyle().also { style ->
                style.myLocationType(1)
                style.radiusFillColor(radiusFillColor)
            })
            it.uiSettings.isMyLocationButtonEnabled = false
            // The device's own location layer stays off, so only the passed location is marked.
            it.isMyLocationEnabled = false
        }
    }

    private fun initToast(inflater: LayoutInflater, container: ViewGroup?) {
        postView = inflater.inflate(R.layout.navigation_main_toast, container, false)
        toastBinding = DualIconTextBinding.bind(postView)
        // Caps the address text at the screen width minus 120 dp. On a 1080 px screen at density
        // 3, that is 1080 − 360 = 720 px.
        toastBinding.leftText.maxWidth = ScreenUtils.getAppScreenWidth() - ConvertUtils.dp2px(120f)
    }

    /**
     * Runs on every resume, so returning to the page recentres the map on the location at zoom
     * 11.7 with no tilt or bearing.
     */
    private fun moveCameraToLocation() {
        aMap.moveCamera(
            CameraUpdateFactory.newCameraPosition(
                CameraPosition(
                    viewModel.location,
                    11.7f,
                    0f,
                    0f
                )
            )
        )
    }

    private fun addToastMarker() {
        // The text is set before fromView, which renders postView into a bitmap at that moment;
        // later text changes would not reach the icon.
        toastBinding.leftText.text = viewModel.address
        aMap.addMarker(createMarkerOptions(viewModel.location)).apply {
            setIcon(BitmapDescriptorFactory.fromView(postView))
        }
    }

    private fun createMarkerOptions(lng: LatLng): MarkerOptions {
        return MarkerOptions().also {
            it.position(LatLng(lng.latitude, lng.longitude))
            it.period(60)
        }
    }
}
