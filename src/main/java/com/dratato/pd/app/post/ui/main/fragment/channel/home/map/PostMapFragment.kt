/*
 * Shows the posts of one channel post type as markers on an AMap map, with a horizontal
 * one-card-per-page list of the same posts that can be paged through along the bottom. Two
 * MapLocationManager instances split the work: mapLocationUtils feeds the map's location layer and
 * reverse-geocodes the camera center through mapCallback, while userLocationUtils locates the user
 * for the blue marker through userLocationListener and userCallback. When a user camera move ends,
 * onCameraChangeFinish saves size, zoom and center into the shared locationUtils,
 * reverse-geocodes, and posts a PostSelectedEvent. The post list itself lives on the parent home
 * fragment; selection and flags such as refreshing, hasMore, loadedOnce and hasError live in
 * ChannelMapViewModel and gate which camera and location callbacks act.
 */
package com.dratato.pd.app.post.ui.main.fragment.channel.home.map

import android.content.Intent
import android.graphics.Point
import android.graphics.Rect
import android.os.Bundle
import android.os.Handler
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.PagerSnapHelper
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SnapHelper
import app.ui.base.BaseActivity
import com.amap.api.location.AMapLocationClient
import com.amap.api.location.AMapLocationListener
import com.amap.api.maps.AMap
import com.amap.api.maps.CameraUpdateFactory
import com.amap.api.maps.TextureMapView
import com.amap.api.maps.model.AMapGestureListener
import com.amap.api.maps.model.BitmapDescriptorFactory
import com.amap.api.maps.model.CameraPosition
import com.amap.api.maps.model.CustomMapStyleOptions
import com.amap.api.maps.model.LatLng
import com.amap.api.maps.model.Marker
import com.amap.api.maps.model.MarkerOptions
import com.amap.api.maps.model.MyLocationStyle
import com.amap.api.services.core.PoiItem
import com.blankj.utilcode.util.ColorUtils
import com.blankj.utilcode.util.ConvertUtils
import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.StringUtils
import com.blankj.utilcode.util.TimeUtils
import com.dratato.pd.app.R
import com.dratato.pd.app.post.logic.dao.model.ChannelPostTypeDO
import com.dratato.pd.app.post.ui.common.fragment.BaseFragment
import com.dratato.pd.app.post.ui.main.fragment.channel.home.ChannelHomeFragment as PostChannelHomeFragment
import app.binding.MapLocationBinding
import event.LocationEvent
import app.model2.LocationInfo
import app.image.PostListener
import app.location.LocationCallback
import app.location.MapLocationManager
import post.event.PostSelectedEvent
import app.common.NetErrorType
import app.common.util.Pair
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import user.UserManager
import app.vo.PostInfo as PostInfoVO

/**
 * Must be hosted inside the channel home fragment, since the post list and its count are read
 * through an unchecked parentFragment cast. locationUtils is handed in and outlives this view, so
 * zoom, map size and the relocating flag carry over when the view is rebuilt.
 */
class PostMapFragment(
    private var postType: ChannelPostTypeDO,
    private val locationUtils: MapLocationManager
) : BaseFragment(false),
    AMap.OnCameraChangeListener,
    AMap.OnMarkerClickListener,
    AMap.OnMapClickListener,
    PostListener {

    /**
     * Set in onCreateView; every other view access goes through it, so it must run before
     * initView.
     */
    private lateinit var binding: MapLocationBinding
    private lateinit var mapView: TextureMapView
    /**
     * Taken from mapView in setupMap; callbacks that touch it before setupMap would throw for an
     * uninitialized lateinit.
     */
    private lateinit var aMap: AMap
    private lateinit var postAdapter: PostTypeAdapter
    /**
     * Drives the map's own location layer and reverse-geocodes the camera center;
     * userLocationUtils below only tracks the user's position.
     */
    private lateinit var mapLocationUtils: MapLocationManager
    private lateinit var userLocationUtils: MapLocationManager
    private lateinit var postListItemDecoration: PostListItemDecoration
    /**
     * Adapter index of the card last shown by showPostCard, or -1 when none; showPostCard compares
     * against it to pick the scroll direction.
     */
    private var lastPosition = -1
    /**
     * Scoped to this fragment, so selection and flags survive a view rebuild but not the fragment.
     */
    private val viewModel: ChannelMapViewModel by lazy {
        ViewModelProvider(this).get(ChannelMapViewModel::class.java)
    }

    fun mapViewModel(): ChannelMapViewModel = viewModel

    /**
     * Throws if the parent is missing or of another type.
     */
    private fun parentHome(): PostChannelHomeFragment {
        return parentFragment as PostChannelHomeFragment
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val v = inflater.inflate(R.layout.post_channel_map_fragment, container, false)
        binding = MapLocationBinding.bind(v)
        return v
    }

    fun exposeEvent(): Boolean {
        return false
    }

    /**
     * The order matters: the view model gets the post type first, both location managers exist
     * before setupMap hands mapLocationUtils to the map, and the list is built before the delayed
     * refresh fills it.
     */
    override fun initView(savedInstanceState: Bundle?) {
        viewModel.initPostType(postType)
        // The listener and callback properties are declared further down but initialised when the
        // fragment is constructed, so they are already set here.
        mapLocationUtils =
            MapLocationManager(requireContext(), mapLocationListener, mapCallback)
        // Copies the last zoom and map size from the shared manager, so the new map opens at the
        // previous view.
        mapLocationUtils.lastMapZoomLevel = locationUtils.lastMapZoomLevel
        mapLocationUtils.setLastMapWidthHeight(locationUtils.getLastMapWidthHeight())
        userLocationUtils =
            MapLocationManager(requireContext(), userLocationListener, userCallback)
        setupMap(savedInstanceState)
        setupPostList(true)
        // A true value highlights the location button, marks the shared manager as relocating and
        // starts a one-off locate on the map manager; a false value only resets the button.
        mapViewModel().isLoading.observe(viewLifecycleOwner) {
            LogUtils.d("----locationStateLiveData:$it----")
            showLocationButton(it)
            if (it) {
                locationUtils.setRelocating(true)
                mapViewModel().hasError = false
                mapLocationUtils.startLocation()
            }
        }
        // The progress bar is hidden whatever the result; only a successful load saves the
        // location and stamps the saved time.
        mapViewModel().posts.observe(viewLifecycleOwner) {
            showProgressBar(false)
            if (it.isSuccess) {
                mapViewModel().saveLocation()
                UserManager.setLocationSavedTime(System.currentTimeMillis())
            } else {
                dispatchStatus(NetErrorType.NO_SERVICES)
            }
        }
        // Clearing loadedOnce stops a pending user fix from moving the camera; isLoading4 is set
        // only when requestGpsPermission returns true.
        binding.locationButton.setOnClickListener {
            mapViewModel().hasError = false
            mapViewModel().loadedOnce = false
            if ((requireActivity() as BaseActivity).requestGpsPermission(mapViewModel().requestCode)) {
                mapViewModel().isLoading4 = true
            }
        }
        // Waits 100 ms so layout has given mapView its bounds, which getMapCenterPoint reads; the
        // map is anchored at the view center before the camera moves to the saved center.
        Handler().postDelayed({
            val point = getMapCenterPoint()
            aMap.setPointToCenter(point.x, point.y)
            moveMapCenter()
            refreshPostList()
        }, 100)
        // The user-location check runs later and only if the fragment is still attached.
        Handler().postDelayed({ if (isAdded) requestUserLocation() }, 500)
        showLocationButton(locationUtils.isRelocating())
    }

    /**
     * Sticky, so a permission result posted while no subscriber was listening is still delivered;
     * only events carrying this view model's requestCode are handled, and each is removed
     * afterwards so it is not delivered twice.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    fun onEvent(event: LocationEvent) {
        if (event.requestCode == mapViewModel().requestCode) {
            UserManager.setUserLocationTime(System.currentTimeMillis())
            if (event.granted) {
                mapViewModel().loadedOnce = true
                // hasError true means the request came from requestUserLocation, so the user
                // locator starts; otherwise it came from the location button and isLoading4 is set
                // instead.
                if (mapViewModel().hasError) {
                    userLocationUtils.startLocation()
                } else {
                    mapViewModel().isLoading4 = true
                }
            } else {
                // On denial both flags are cleared, so neither the camera jump nor a pending
                // user-location request stays armed.
                mapViewModel().hasError = false
                mapViewModel().loadedOnce = false
            }
            EventBus.getDefault().removeStickyEvent(event)
        }
    }

    // Locates the user at most once a day, and only if the permission is granted or was not asked today
    private fun requestUserLocation() {
        // hasError set at the line below marks a request in flight; userCallback or a denied
        // permission clears it.
        if (mapViewModel().hasError) return
        val lastTime = UserManager.getUserLocationTime()
        // For example, a stamp from earlier today returns here; a stamp from yesterday goes on to
        // the permission check.
        if (TimeUtils.isToday(lastTime)) return
        LogUtils.d("---getUserLocation---$lastTime")
        // Stops only when permission is missing and the user was already asked today.
        if (!(requireActivity() as BaseActivity).checkLocationPermission()
            && TimeUtils.isToday(UserManager.getPermissionRequestTime())
        ) return
        // Setting hasError before asking lets onEvent's granted branch start the user locator
        // rather than the map one.
        mapViewModel().hasError = true
        if ((requireActivity() as BaseActivity).requestGpsPermission(mapViewModel().requestCode)) {
            UserManager.setUserLocationTime(System.currentTimeMillis())
            mapViewModel().loadedOnce = false
            userLocationUtils.startLocation()
        }
    }

    /**
     * Puts the camera back on the saved map center at the current zoom.
     */
    fun resetMap() {
        moveMapCenter()
    }

    /**
     * Setting refreshing makes the onCameraChangeFinish caused by this move return before saving
     * the center or reverse-geocoding, so restoring the saved center does not count as a user
     * move.
     */
    private fun moveMapCenter() {
        if (!isViewCreated()) return
        LogUtils.d("----moveMapCenter----")
        val latLng = mapLocationUtils.getSavedMapCenter()
        mapViewModel().refreshing = true
        aMap.moveCamera(CameraUpdateFactory.newCameraPosition(CameraPosition(latLng, getZoomLevel(), 0f, 0f)))
    }

    private fun setupMap(savedInstanceState: Bundle?) {
        // The AMap SDK expects its privacy consent to be recorded before its map and location
        // services are used.
        AMapLocationClient.updatePrivacyAgree(context, true)
        AMapLocationClient.updatePrivacyShow(context, true, true)
        mapView = binding.mapView
        // The saved state must reach the map view before its map is read; the other lifecycle
        // calls are forwarded in onResume, onPause, onSaveInstanceState and onDestroyView.
        mapView.onCreate(savedInstanceState)

        aMap = mapView.map
        aMap.setOnCameraChangeListener(this)

        aMap.mapType = AMap.MAP_TYPE_NORMAL
        aMap.uiSettings.isZoomControlsEnabled = false // 缩放控件
        aMap.uiSettings.isCompassEnabled = false // 指南针
        aMap.uiSettings.isGestureScaleByMapCenter = true // 双指缩放开始后以地图中心进行缩放
        aMap.isTrafficEnabled = false // 是否显示实时交通信息
        aMap.uiSettings.logoPosition = 2

        // 设置自定义样式
        aMap.setCustomMapStyle(
            CustomMapStyleOptions()
                .setEnable(true)
                .setStyleData(readAssetBytes("style.data"))
                .setStyleExtraData(readAssetBytes("style_extra.data"))
        )

        aMap.uiSettings.isRotateGesturesEnabled = false // 旋转
        aMap.uiSettings.isTiltGesturesEnabled = false // 双指下滑

        // The location layer is fed by mapLocationUtils; the SDK's own locate button is hidden
        // because the layout's locationButton takes its place.
        aMap.setLocationSource(mapLocationUtils)
        aMap.myLocationStyle = MyLocationStyle().myLocationType(MyLocationStyle.LOCATION_TYPE_LOCATE)
        aMap.uiSettings.isMyLocationButtonEnabled = false
        aMap.isMyLocationEnabled = true

        aMap.setOnMarkerClickListener(this)
        aMap.setOnMapClickListener(this)
        // Only onScroll acts: a drag cancels the pending relocation and clears the shared
        // relocating flag, so the button shows unselected on its next update.
        aMap.setAMapGestureListener(object : AMapGestureListener {
            override fun onDoubleTap(p0: Float, p1: Float) {
            }

            override fun onScroll(p0: Float, p1: Float) {
                mapViewModel().isLoading4 = false
                locationUtils.setRelocating(false)
            }

            override fun onFling(p0: Float, p1: Float) {
            }

            override fun onSingleTap(p0: Float, p1: Float) {
            }

            override fun onDown(p0: Float, p1: Float) {
            }

            override fun onUp(p0: Float, p1: Float) {
            }

            override fun onLongPress(p0: Float, p1: Float) {
            }

            override fun onMapStable() {
            }
        })
    }

    /**
     * The cast happens before the type check, so any action must pass a PostInfo or this throws;
     * "navigation" also needs a non-null location. Returns true only for the two handled types.
     */
    override fun onAction(type: String?, `object`: Any?): Boolean {
        val info = `object` as PostInfoVO
        if (type == "navigation") {
            val intent = Intent("NavigationActivity")
            intent.putExtra("location", arrayOf(info.location!!.latitude, info.location!!.longitude))
            intent.putExtra("address", info.address)
            startActivity(intent)
        } else if (type == "showPostDetail") {
            val intent = Intent("PostDetailActivity")
            intent.putExtra("postInfo", GsonUtils.toJson(`object`))
            startActivity(intent)
        } else {
            return false
        }
        return true
    }

    override fun onSaveInstanceState(outState: Bundle) {
        LogUtils.d("----onSaveInstanceState----")
        super.onSaveInstanceState(outState)
        mapView.onSaveInstanceState(outState)
    }

    override fun onResume() {
        super.onResume()
        mapView.onResume()
        showLocationButton(locationUtils.isRelocating())
    }

    override fun onPause() {
        super.onPause()
        mapView.onPause()
        // Hiding the list also clears the selection, so a resumed map shows no selected post.
        hidePostList()
    }

    /** The map view and both location managers are made with each view, so they go with it. */
    override fun onDestroyView() {
        super.onDestroyView()
        mapView.onDestroy()
        mapLocationUtils.deactivate()
        userLocationUtils.deactivate()
    }

    /**
     * With reset true the layout manager, spacing, snap helper and page listener are attached;
     * with false only the adapter is replaced, so decorations and listeners are not stacked. Every
     * call in this class passes true.
     */
    private fun setupPostList(reset: Boolean) {
        binding.recyclerView.also { postList ->
            if (reset) {
                postList.layoutManager = LinearLayoutManager(
                    requireContext(), RecyclerView.HORIZONTAL, false
                )
            }
            // Passing this as PostListener routes card actions to onAction.
            postAdapter = PostTypeAdapter(this, glideRequestManager, postType)
            postList.adapter = postAdapter
            if (reset) {
                postListItemDecoration =
                    PostListItemDecoration(4f)
                postList.addItemDecoration(postListItemDecoration)

                // 添加SnapHelper实现一页一个滑动效果, 同时设置滚动监听器
                val snapHelper: SnapHelper = PagerSnapHelper()
                snapHelper.attachToRecyclerView(postList)
                postList.addOnScrollListener(
                    SnapPageScrollListener(snapHelper, object : SnapPageScrollListener.OnPageChangeListener {
                        // The page is checked against the current list size because the parent's
                        // list can change under the adapter; selecting with clickMarker false pans
                        // and recolours markers without calling showPostCard again.
                        override fun onPageSelected(page: Int) {
                            if (page < getPostList().size) {
                                val postItem = getPostList()[page]
                                moveToPost(postItem)
                                selectPost(postItem, false)
                            }
                        }
                    })
                )
            }
            postList.invalidate()
        }
    }

    /**
     * Uses the view's x and y, which include translation, plus half its size. For example, a
     * 1080×1920 view at 0,0 gives (540, 960); the half sizes use integer division.
     */
    private fun getMapCenterPoint(): Point {
        val left = mapView.left
        val top = mapView.top
        val right = mapView.right
        val bottom = mapView.bottom
        val centerX = (mapView.x + (right - left) / 2).toInt()
        val centerY = (mapView.y + (bottom - top) / 2).toInt()
        return Point(centerX, centerY)
    }

    /**
     * Error code 0 is success. Every success saves the fix for the blue marker and
     * reverse-geocodes it through userCallback; the camera moves only when loadedOnce is set.
     */
    private val userLocationListener = AMapLocationListener { amapLocationVar ->
        if (amapLocationVar == null) return@AMapLocationListener
        val errCode = amapLocationVar.errorCode
        if (errCode == 0) {
            // 定位成功回调信息，设置相关消息
            LogUtils.d(
                "----userOnLocationChanged----location:$amapLocationVar,getUserLocation:${viewModel.hasError}"
            )
            userLocationUtils.saveUserLocation(
                LatLng(amapLocationVar.latitude, amapLocationVar.longitude)
            )
            userLocationUtils.regeocode(LatLng(amapLocationVar.latitude, amapLocationVar.longitude))
            if (!viewModel.loadedOnce) return@AMapLocationListener
            // 3.48 matches the zoom that onCameraChangeFinish tests to record the default map
            // size.
            aMap.moveCamera(CameraUpdateFactory.zoomTo(3.48f))
            aMap.animateCamera(
                CameraUpdateFactory.changeLatLng(LatLng(amapLocationVar.latitude, amapLocationVar.longitude))
            )
            hidePostList()
            // Cleared so later fixes do not move the camera again.
            viewModel.loadedOnce = false
        } else {
            // 显示错误信息ErrCode是错误码，errInfo是错误信息，详见错误码表。
            LogUtils.e(
                "location Error, ErrCode:"
                        + amapLocationVar.errorCode
                        + ", errInfo:"
                        + amapLocationVar.errorInfo
            )
            // Failure toasts appear only while the fragment is visible.
            if (isVisible) showToast(R.string.map_location_failure)
        }
    }

    /**
     * Only reverse geocoding is handled; clearing hasError ends the request started in
     * requestUserLocation.
     */
    private val userCallback = object : LocationCallback {
        override fun onRegeocodeSearched(location: LocationInfo) {
            LogUtils.d("----userOnRegeocodeSearched----location:$location")
            viewModel.location = location
            viewModel.hasError = false
        }

        override fun onPoiSearched(poiItems: List<PoiItem>, queryString: String) {
        }

        override fun onGeocodeSearched(queryString: String, point: LatLng) {
        }
    }

    // 地图找帖子
    private val mapLocationListener = AMapLocationListener { amapLocationVar ->
        if (amapLocationVar == null) return@AMapLocationListener
        val errCode = amapLocationVar.errorCode
        if (errCode == 0) {
            // 定位成功回调信息，设置相关消息
            LogUtils.d("----mapOnLocationChanged----location:$amapLocationVar")
            // The fix is stored as the user's position only during a relocation requested through
            // the location button.
            if (viewModel.isLoading4) {
                mapLocationUtils.saveUserLocation(LatLng(amapLocationVar.latitude, amapLocationVar.longitude))
            }
            aMap.moveCamera(CameraUpdateFactory.zoomTo(9.27f))
            aMap.animateCamera(
                CameraUpdateFactory.changeLatLng(LatLng(amapLocationVar.latitude, amapLocationVar.longitude))
            )
            hidePostList()
        } else {
            // 显示错误信息ErrCode是错误码，errInfo是错误信息，详见错误码表。
            LogUtils.e(
                "location Error, ErrCode:"
                        + amapLocationVar.errorCode
                        + ", errInfo:"
                        + amapLocationVar.errorInfo
            )
            if (isVisible) showToast(R.string.map_location_failure)
        }
    }

    /**
     * Saves either a district or a city code, never both, then the address.
     */
    private val mapCallback = object : LocationCallback {
        override fun onRegeocodeSearched(location: LocationInfo) {
            LogUtils.d("----mapOnRegeocodeSearched----location:" + GsonUtils.toJson(location))
            val district = location.district
            val pattern = "[\u53bf\u5e02]".toRegex()
            val containMatch = pattern.containsMatchIn(district)
            // A district containing either of the pattern's two characters saves the adCode;
            // otherwise a non-blank city saves the cityCode, and if both checks fail only the
            // address is saved.
            if (containMatch) {
                mapLocationUtils.saveDistrictCode(location.adCode)
            } else if (!location.city.isBlank()) {
                mapLocationUtils.saveCityCode(location.cityCode)
            }
            mapLocationUtils.saveAddress(location.showAddress)
            // Each reverse-geocode while hosted updates the parent's label and resets its filters.
            val home = parentFragment as? PostChannelHomeFragment ?: return
            home.updateLocationLabel()
            home.resetFilters()
            if (isVisible) showCityToast(location.showAddress)
        }

        override fun onPoiSearched(poiItems: List<PoiItem>, queryString: String) {
        }

        override fun onGeocodeSearched(queryString: String, point: LatLng) {
        }
    }

    /**
     * Exactly one of the two center indicators is shown: centerMove while the camera moves,
     * centerMoved once it settles.
     */
    private fun setCenterVisible(loading: Boolean) {
        binding.centerMove.visibility = if (loading) View.VISIBLE else View.GONE
        binding.centerMoved.visibility = if (loading) View.GONE else View.VISIBLE
    }

    /**
     * Writes to the shared manager so the size outlives this view.
     */
    private fun saveMapSize(size: Pair<Double, Double>) {
        locationUtils.setLastMapWidthHeight(size)
    }

    private fun saveZoomLevel(zoom: Float) {
        locationUtils.lastMapZoomLevel = zoom
    }

    private fun getZoomLevel(): Float {
        return locationUtils.lastMapZoomLevel
    }

    /**
     * Runs on every camera change, so the city toast is hidden as soon as the map moves.
     */
    override fun onCameraChange(cameraPosition: CameraPosition?) {
        setCenterVisible(true)
        binding.cityToast.visibility = View.GONE
    }

    /**
     * Skips work for camera moves the fragment made itself; only a user-driven move ends by saving
     * the center and zoom, reverse-geocoding the center and notifying the parent.
     */
    override fun onCameraChangeFinish(cameraPosition: CameraPosition?) {
        LogUtils.d("----onCameraChangeFinish----")
        setCenterVisible(false)
        // hasMore true means a post card is showing, so moves from moveToPost are ignored;
        // refreshing is also cleared here, because this return comes before its check.
        if (mapViewModel().hasMore) {
            mapViewModel().refreshing = false
            return
        }
        val latLng = cameraPosition?.target
        val size = getVisibleBounds()
        LogUtils.d("center:$latLng,width:${size.first},height:${size.second},zoom:${cameraPosition?.zoom}")
        cameraPosition ?: return
        // At zoom 3.4 or below a zero size is saved; at 3.48, for example, the real size is saved
        // and, by the exact check below, also kept as the map's default size.
        if (cameraPosition.zoom <= 3.4) {
            saveMapSize(Pair(0.0, 0.0))
        } else {
            saveMapSize(size)
        }
        if (cameraPosition.zoom == 3.48f) {
            mapLocationUtils.saveMapDefaultSize(size.first, size.second)
        }
        // Consumes the flag set by moveMapCenter, so one restored move is ignored.
        if (mapViewModel().refreshing) {
            mapViewModel().refreshing = false
            return
        }
        if (mapViewModel().hasMore) return
        latLng ?: return
        mapLocationUtils.saveMapCenter(latLng)
        saveZoomLevel(cameraPosition.zoom)
        mapLocationUtils.regeocode(latLng)
        // Tells listeners, keyed by the parent's instanceId, that the map area changed.
        EventBus.getDefault().post(PostSelectedEvent((requireParentFragment() as BaseFragment).instanceId))
    }

    /**
     * Does nothing when the item is already the selection. The new post becomes clicked (green)
     * and the previous one read but unclicked (pink); the card is shown only for marker taps,
     * inside the block passed to runCompletable with the mark-read work.
     */
    private fun selectPost(item: PostInfoVO, clickMarker: Boolean) {
        val selectedPost = mapViewModel().selected
        if (selectedPost == item) return
        item.isRead = true
        item.isClicked = true
        selectedPost?.also {
            it.isRead = true
            it.isClicked = false
        }
        mapViewModel().setSelectedPost(item)
        runCompletable(
            "savePostRead",
            mapViewModel().markRead(item)
        ) {
            if (clickMarker) {
                showPostCard(item)
            }
            refreshMarkers()
        }
    }

    /**
     * Every post's isRead is overwritten from the stored records. For example, posts 1, 2 and 3
     * with a record only for 2 leave only post 2 marked read; the id set keeps each lookup
     * constant-time.
     */
    private fun markPostsRead() {
        val postList = getPostList()
        runMaybe(
            "postRead",
            mapViewModel().getReadStatuses(postList)
        ) { readList ->
            val postIds = readList.map { it.postId }.toHashSet()
            postList.forEach {
                it.isRead = it.id in postIds
            }
            refreshMarkers()
        }
    }

    /**
     * Returns false for markers with no attached post, such as the blue user marker, so the map
     * handles those taps itself.
     */
    override fun onMarkerClick(marker: Marker?): Boolean {
        if (marker != null && getPostOf(marker) != null) {
            val item = getPostOf(marker)!!
            selectPost(item, true)
            return true
        }
        return false
    }

    /**
     * Clears the selection before hidePostList, so that call finds nothing selected and does not
     * rebuild the markers a second time.
     */
    override fun onMapClick(lat: LatLng?) {
        LogUtils.d("----onMapClick----")
        mapViewModel().selected?.apply {
            isClicked = false
            isRead = true
            mapViewModel().setSelectedPost(null)
            refreshMarkers()
        }
        hidePostList()
    }

    private fun getPostOf(marker: Marker): PostInfoVO? {
        return if (marker.`object` != null) marker.`object` as PostInfoVO else null
    }

    /**
     * Clears every marker, including the user marker, then adds the user marker, the unselected
     * posts, and finally the selected post, so it is added last. Each post needs a non-null
     * location.
     */
    fun refreshMarkers() {
        if (!isViewCreated()) return
        aMap.clear()
        addUserMarker()
        val list = getPostList()
        val selectedPost = mapViewModel().selected
        list.forEach { post ->
            if (selectedPost != post) {
                val marker = aMap.addMarker(createMarkerOptions(post.location!!))
                setMarkerPost(marker, post)
                updateMarkerIcon(marker)
            }
        }
        if (selectedPost != null) {
            val marker = aMap.addMarker(createMarkerOptions(selectedPost.location!!))
            setMarkerPost(marker, selectedPost)
            updateMarkerIcon(marker)
        }
    }

    /**
     * Clicked wins over read: green for the selection, pink for read posts, red for unread ones.
     */
    private fun updateMarkerIcon(marker: Marker) {
        val item = getPostOf(marker) ?: return
        if (item.isClicked) {
            marker.setIcon(
                BitmapDescriptorFactory.fromResource(R.drawable.post_map_point_green)
            )
        } else if (item.isRead) {
            marker.setIcon(
                BitmapDescriptorFactory.fromResource(R.drawable.post_map_point_pink)
            )
        } else {
            marker.setIcon(
                BitmapDescriptorFactory.fromResource(R.drawable.post_map_point_red)
            )
        }
    }

    private fun addUserMarker() {
        val latLng = userLocationUtils.getSavedUserLocation()
        // A latitude of exactly 0.0 counts as no saved location.
        if (latLng.latitude == 0.0) return
        aMap.addMarker(createMarkerOptions(latLng))
            .apply {
                setIcon(BitmapDescriptorFactory.fromResource(R.drawable.post_map_point_blue))
            }
    }

    private fun createMarkerOptions(latLng: LatLng): MarkerOptions {
        val options = MarkerOptions()
        options.position(latLng)
        options.period(60)
        return options
    }

    private fun setMarkerPost(marker: Marker, postInfo: PostInfoVO) {
        marker.`object` = postInfo
    }

    /**
     * Scrolls the card list to the item, then pans the map so its marker is clear of the list.
     * While a card is already showing, the list jumps to the neighbouring page and smooth-scrolls
     * one page 200 ms later; for example, lastPosition 2 and position 5 jump to 4 and then scroll
     * to 5. If the item is already shown, the list does not scroll. A hidden list first waits 200
     * ms.
     */
    private fun showPostCard(item: PostInfoVO) {
        binding.recyclerView.visibility = View.VISIBLE
        // The spacing needs the item count to give the last card its end space.
        postListItemDecoration.updateCount(postAdapter.itemCount)
        var position = getPostList().indexOf(item)
        // An item missing from the list falls back to the first card.
        if (position < 0) {
            position = 0
        }
        if (mapViewModel().hasMore) {
            if (position > lastPosition) {
                if (position > 0) {
                    binding.recyclerView.scrollToPosition(position - 1)
                    Handler().postDelayed({ binding.recyclerView.smoothScrollToPosition(position) }, 200)
                } else {
                    binding.recyclerView.smoothScrollToPosition(position)
                }
            } else if (position < lastPosition) {
                binding.recyclerView.scrollToPosition(position + 1)
                Handler().postDelayed({ binding.recyclerView.smoothScrollToPosition(position) }, 200)
            }
        } else {
            Handler().postDelayed({
                if (position > 0) {
                    binding.recyclerView.scrollToPosition(position - 1)
                    Handler().postDelayed({ binding.recyclerView.smoothScrollToPosition(position) }, 200)
                } else {
                    binding.recyclerView.smoothScrollToPosition(position)
                }
            }, 200)
        }

        lastPosition = position
        // Setting hasMore makes onCameraChangeFinish ignore the pan that follows.
        mapViewModel().hasMore = true
        hideBottomToast()
        moveToPost(item)
    }

    /**
     * If the marker's screen y is below the list's top, the center moves down by the overlap plus
     * 10 dp so the marker rises above the cards. For example, list top 1500 px, marker at 1600 px
     * and 10 dp = 30 px shift the center by 130 px. If the marker is above the map's top, the
     * center moves up by the gap plus 30 dp.
     */
    private fun moveToPost(item: PostInfoVO) {
        val location = item.location
        val target = aMap.projection.toScreenLocation(location)
        val recyclerViewTop = binding.recyclerView.top
        val mapViewTop = binding.mapView.top
        if (target.y > recyclerViewTop) {
            val centerPoint = getMapCenterPoint()
            centerPoint.y += target.y - recyclerViewTop + ConvertUtils.dp2px(10f)
            val latLng = aMap.projection.fromScreenLocation(centerPoint)
            aMap.animateCamera(CameraUpdateFactory.changeLatLng(latLng), 200, null)
        } else if (target.y < mapViewTop) {
            val centerPoint = getMapCenterPoint()
            centerPoint.y -= mapViewTop - target.y + ConvertUtils.dp2px(30f)
            val latLng = aMap.projection.fromScreenLocation(centerPoint)
            aMap.animateCamera(CameraUpdateFactory.changeLatLng(latLng), 200, null)
        }
    }

    /**
     * Clears the selection and lastPosition before reloading, so the first card shown afterwards
     * scrolls as if new; markPostsRead then rebuilds the markers.
     */
    fun refreshPostList() {
        if (!isViewCreated()) return
        mapViewModel().setSelectedPost(null)
        lastPosition = -1
        postAdapter.setItems(getPostList())
        showBottomToast()
        markPostsRead()
    }

    private fun showLocationButton(loading: Boolean) {
        LogUtils.d("----showLocationButton:$loading----")
        binding.locationIcon.setImageResource(
            if (loading) R.drawable.button_location_icon_selected else R.drawable.button_location_icon_unselected
        )
        binding.locationText.setTextColor(
            ColorUtils.getColor(if (loading) R.color.button_border_selected else R.color.black)
        )
    }

    private fun getPostList(): List<PostInfoVO> {
        val filterList = parentHome().categoryList
        return filterList
    }

    private fun hideBottomToast() {
        binding.bottomToast.visibility = View.INVISIBLE
    }

    /**
     * Uses the parent's pageIndex as the post count. With 0 the message depends on zoom: 15.1 or
     * more, 3.4 or less, or otherwise an empty-area message. With 7, "#count" becomes "7". A blank
     * message keeps the previous text but still shows the toast.
     */
    private fun showBottomToast() {
        LogUtils.d("----showBottomToast----")
        val size = parentHome().pageIndex
        val zoom = getZoomLevel()
        val message = if (size == 0) {
            if (zoom >= 15.1) {
                getString(R.string.map_zoom_too_big)
            } else if (zoom <= 3.4) {
                getString(R.string.map_zoom_too_small)
            } else {
                getString(R.string.map_data_empty)
            }
        } else {
            getString(R.string.map_post_count)
                .replace("#count", size.toString())
        }

        if (!StringUtils.isTrimEmpty(message)) {
            binding.bottomToast.text = message
        }

        binding.bottomToast.visibility = View.VISIBLE
    }

    /**
     * INVISIBLE keeps the list's layout space. Clearing hasMore lets later user camera moves be
     * handled again, and any selection is cleared and the markers are rebuilt.
     */
    private fun hidePostList() {
        binding.recyclerView.visibility = View.INVISIBLE
        mapViewModel().hasMore = false
        showBottomToast()
        mapViewModel().selected.apply {
            this?.let {
                it.isRead = true
                it.isClicked = false
                mapViewModel().setSelectedPost(null)
                refreshMarkers()
            }
        }
    }

    private fun showCityToast(text: String) {
        LogUtils.d("----showCityToast----address:$text")
        binding.cityToast.text = text
        binding.cityToast.visibility = View.VISIBLE
        // Hides the toast after 1500 ms unless a camera change hid it sooner.
        binding.cityToast.postDelayed({
            binding.cityToast.visibility = View.GONE
        }, 1500)
    }

    /**
     * Returns half the visible span in degrees, each trimmed by 0.00001: the width from the two
     * far corners' longitudes, the height from the far-left and near-left latitudes. For example,
     * far-left 116.0 and far-right 116.4 give 0.19999.
     */
    private fun getVisibleBounds(): Pair<Double, Double> {
        val farLatLng = aMap.projection.visibleRegion.farLeft
        val farRightLatLng = aMap.projection.visibleRegion.farRight
        val nearLatLng = aMap.projection.visibleRegion.nearLeft
        val xDistance = Math.abs((farLatLng.longitude - farRightLatLng.longitude) / 2) - 0.00001
        val yDistance = Math.abs((farLatLng.latitude - nearLatLng.latitude) / 2) - 0.00001
        return Pair(xDistance, yDistance)
    }

    /**
     * Gives the first card 22 dp on the left and the last 22 dp on the right, with dimen dp on
     * every other side; until updateCount is called, no card gets the right end space.
     */
    class PostListItemDecoration(private val dimen: Float) : RecyclerView.ItemDecoration() {
        private var itemCount: Int = 0

        fun updateCount(count: Int) {
            itemCount = count
        }

        override fun getItemOffsets(
            outRect: Rect,
            view: View,
            parent: RecyclerView,
            state: RecyclerView.State
        ) {
            super.getItemOffsets(outRect, view, parent, state)
            val childAdapterPosition = parent.getChildAdapterPosition(view)
            val endSpace = ConvertUtils.dp2px(22f)
            val midSpace = ConvertUtils.dp2px(dimen)
            outRect.left = if (childAdapterPosition == 0) endSpace else midSpace
            outRect.right = if (childAdapterPosition == itemCount - 1) endSpace else midSpace
        }
    }
}
