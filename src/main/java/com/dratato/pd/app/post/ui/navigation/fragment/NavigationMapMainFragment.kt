/*
 * Shows a destination on an embedded map and lets the user copy its address or choose a navigation
 * app. initView copies the location, address and country code from the arguments into
 * NavigationMapViewModel, wires the buttons, then puts a map fragment chosen by MapSettings into
 * map_container. That map fragment gets this fragment as its constructor argument. mapFragment is
 * set only in initMapFragment, so updateMapToast and centerMapOnLocation work only after initView
 * has run.
 */
package com.dratato.pd.app.post.ui.navigation.fragment

import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.lifecycle.ViewModelProvider

import com.blankj.utilcode.util.BarUtils
import com.blankj.utilcode.util.ClipboardUtils
import com.blankj.utilcode.util.LogUtils
import com.dratato.pd.app.post.R
import com.dratato.pd.app.post.ui.common.fragment.BaseFragment
import com.dratato.pd.app.post.ui.util.location.MyLatLng

import f3.FragmentNavigationMapMainBinding

import t5.AmapFragment
import t5.DefaultMapFragment
import t5.MapFragment
import t5.NavigationMapViewModel

import u5.SelectMapDialog

import y6.MapSettings
import y6.MapType

class NavigationMapMainFragment: BaseFragment(useBinding = true) {
    lateinit var binding: FragmentNavigationMapMainBinding
    /**
     * Scoped to this fragment through ViewModelProvider(this), so the stored location, address and
     * country code survive view recreation.
     */
    val viewModel: NavigationMapViewModel by lazy { ViewModelProvider(this).get(NavigationMapViewModel::class.java) }
    lateinit var mapFragment: MapFragment

    override fun handleBackPressed(): Boolean {
        return false
    }

    override fun initView(savedInstanceState: Bundle?) {
        // 获取传递过来的参数
        val latLng = requireArguments().getDoubleArray("location")
        // A null or empty array leaves the view model's location unset; otherwise index 0 is read
        // as latitude and index 1 as longitude.
        if (latLng != null && latLng.isNotEmpty()) {
            viewModel.setLocation(MyLatLng(latitude = latLng[0], longitude = latLng[1]))
        }
        // A missing address or country code is stored as an empty string.
        viewModel.setAddress(requireArguments().getString("address", ""))
        viewModel.setCountryCode(requireArguments().getString("countryCode", ""))

        // 设置状态栏占位，使布局下移
        val layoutParams = binding.statusBar.layoutParams
        // The spacer takes the status bar's exact height, so the content below it starts under the
        // bar.
        layoutParams.height = BarUtils.getStatusBarHeight()
        binding.statusBar.layoutParams = layoutParams

        // 设置返回按钮的点击事件
        binding.backButton.setOnClickListener { requireActivity().finish() }

        // 设置复制按钮的点击事件
        binding.copyButton.setOnClickListener {
            ClipboardUtils.copyText(viewModel.address)
            showToast(R.string.common_tip_copy_success)
        }

        // 设置选择导航地图按钮的点击事件
        binding.navigationButton.setOnClickListener { showSelectMapDialog() }

        // 初始化地图
        initMapFragment()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.fragment_navigation_map_main, container, false)
        binding = FragmentNavigationMapMainBinding.bind(view)
        return view
    }

    private fun initMapFragment() {
        val fm = childFragmentManager
        val transaction = fm.beginTransaction()
        // Every map type other than AMAP falls back to DefaultMapFragment.
        mapFragment = when (MapSettings.currentMapType()) {
            MapType.AMAP -> {
                AmapFragment(this)
            }
            else -> {
                DefaultMapFragment(this)
            }
        }
        // replace removes any fragment already in map_container, so running this again swaps the
        // map instead of stacking a second one.
        transaction.replace(R.id.map_container, mapFragment)
        transaction.commit()
    }

    // 地图镜头移动结束后
    fun onCameraChangeFinish() {
        LogUtils.d("----onCameraChangeFinish----")
        updateMapToast()
    }

    // 更新地图上的提示标记
    fun updateMapToast() {
        val location = viewModel.location
        val countryCode = viewModel.countryCode
        // The marker image is a fresh snapshot of toastIcon, so it matches the icon's current look
        // each time the camera stops.
        mapFragment.updateMapInfo(location, countryCode, captureViewBitmap(binding.toastIcon))
    }

    // 将控件内容保存到位图上
    fun captureViewBitmap(view: View): Bitmap {
        // The size comes from the view's laid-out width and height, so the view must already be
        // measured with a nonzero size.
        val bitmap = Bitmap.createBitmap(view.width, view.height, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bitmap)
        view.draw(canvas)
        return bitmap
    }

    // 地图定位中心
    fun centerMapOnLocation() {
        val latLng = viewModel.location
        // Always uses zoom level 11.7, whatever the current zoom is.
        mapFragment.centerOn(latLng, 11.7f)
    }

    // 显示选择地图应用的对话框
    fun showSelectMapDialog() {
        val title = getString(R.string.navigation_tip_navigation_select)
        val location = viewModel.location
        val address = viewModel.address
        SelectMapDialog(title = title, latLng = location, address = address)
            .show(parentFragmentManager, "SelectMapDialog")
    }

    companion object
}
