/*
 * Launches external map apps for route planning: each open method builds an app-specific URI
 * string, wraps it in an ACTION_VIEW intent pinned to that app's package and starts it from the
 * given context. The install checks and the open methods share only the package constants, so a
 * caller picks an app by checking it first and then calling the matching open method. The Baidu,
 * AMap and Tencent methods take an optional start point and write the start name either way. Only
 * the Baidu method converts coordinates through LatLngConverter before writing them, and the
 * Google method sends only the destination.
 */
package app.navigation

import android.content.Context
import android.content.Intent
import android.net.Uri
import app.location.LatLngConverter
import com.amap.api.maps.model.LatLng
import com.blankj.utilcode.util.AppUtils

/**
 * 地图导航工具类
 * 支持打开百度地图、高德地图、腾讯地图、谷歌地图进行导航
 */
object MapNavigator {

    // 百度地图包名
    private const val BAIDU_MAP_PACKAGE = "com.baidu.BaiduMap"
    
    // 高德地图包名
    private const val AMAP_PACKAGE = "com.autonavi.minimap"
    
    // 腾讯地图包名
    private const val TENCENT_MAP_PACKAGE = "com.tencent.map"
    
    // 谷歌地图包名
    private const val GOOGLE_MAP_PACKAGE = "com.google.android.apps.maps"

    /**
     * 检查百度地图是否已安装
     */
    fun isBaiduMapInstalled(): Boolean {
        // Asks AppUtils whether the package is present; an intent pinned to a missing package
        // resolves to no activity and startActivity throws ActivityNotFoundException, so each
        // check belongs before its open method.
        return AppUtils.isAppInstalled(BAIDU_MAP_PACKAGE)
    }

    /**
     * 检查高德地图是否已安装
     */
    fun isAmapInstalled(): Boolean {
        return AppUtils.isAppInstalled(AMAP_PACKAGE)
    }

    /**
     * 检查腾讯地图是否已安装
     */
    fun isTencentMapInstalled(): Boolean {
        return AppUtils.isAppInstalled(TENCENT_MAP_PACKAGE)
    }

    /**
     * 检查谷歌地图是否已安装
     */
    fun isGoogleMapsInstalled(): Boolean {
        return AppUtils.isAppInstalled(GOOGLE_MAP_PACKAGE)
    }

    /**
     * 使用百度地图进行导航（驾车）
     * @param startPoint 起点经纬度（高德坐标），可为null
     * @param startName 起点名称
     * @param endPoint 终点经纬度（高德坐标）
     * @param endName 终点名称
     */
    fun openBaiduNavigation(
        context: Context,
        startPoint: LatLng?,
        startName: String?,
        endPoint: LatLng,
        endName: String?
    ) {
        val url = buildString {
            append("baidumap://map/direction?mode=driving&")
            // LatLngConverter.convert takes longitude first, while the URL writes latitude first,
            // e.g. a converted point at latitude 39.9, longitude 116.4 becomes
            // origin=latlng:39.9,116.4|name:...
            if (startPoint != null) {
                // 转换为百度地图使用的坐标
                val baiduStart = LatLngConverter.convert(startPoint.longitude, startPoint.latitude)
                append("origin=latlng:${baiduStart.latitude},${baiduStart.longitude}|name:${Uri.encode(startName)}")
            } else {
                // With no start point the lat and lng fields stay empty, leaving only the name in
                // the origin parameter.
                append("origin=latlng:,|name:${Uri.encode(startName)}")
            }
            // Separates origin from destination; the destination is converted the same way as the
            // start.
            append("&")
            // 转换为百度地图使用的坐标
            val baiduEnd = LatLngConverter.convert(endPoint.longitude, endPoint.latitude)
            append("destination=latlng:${baiduEnd.latitude},${baiduEnd.longitude}|name:${Uri.encode(endName)}")
        }

        // Setting the package keeps the URI from being offered to any other app.
        val intent = Intent(Intent.ACTION_VIEW).apply {
            `package` = BAIDU_MAP_PACKAGE
            data = Uri.parse(url)
        }
        context.startActivity(intent)
    }

    /**
     * 使用高德地图进行导航
     * @param startPoint 起点经纬度，可为null
     * @param startName 起点名称
     * @param endPoint 终点经纬度
     * @param endName 终点名称
     */
    fun openAmapNavigation(
        context: Context,
        startPoint: LatLng?,
        startName: String?,
        endPoint: LatLng,
        endName: String?
    ) {
        // Coordinates go into this URI as received, without conversion, and sname is written even
        // when no start point is given.
        val url = buildString {
            append("amapuri://route/plan?")
            if (startPoint != null) {
                append("sname=${Uri.encode(startName)}&slat=${startPoint.latitude}&slon=${startPoint.longitude}")
            } else {
                // Empty slat and slon are sent when the start is null.
                append("sname=${Uri.encode(startName)}&slat=&slon=")
            }
            append("&dlat=${endPoint.latitude}&dlon=${endPoint.longitude}&dname=${Uri.encode(endName)}")
            // dev and t are passed as fixed zero values on every call.
            append("&dev=0")
            append("&t=0")
        }

        val intent = Intent(Intent.ACTION_VIEW).apply {
            `package` = AMAP_PACKAGE
            data = Uri.parse(url)
        }
        context.startActivity(intent)
    }

    /**
     * 使用腾讯地图进行导航（驾车）
     * @param startPoint 起点经纬度，可为null
     * @param startName 起点名称
     * @param endPoint 终点经纬度
     * @param endName 终点名称
     */
    fun openTencentNavigation(
        context: Context,
        startPoint: LatLng?,
        startName: String?,
        endPoint: LatLng,
        endName: String?
    ) {
        val url = buildString {
            // Route type, policy and referer are fixed in the query; start and end coordinates
            // follow as latitude,longitude pairs.
            append("qqmap://map/routeplan?type=drive&policy=0&referer=YOUR_REFERER")
            if (startPoint != null) {
                append("&from=${Uri.encode(startName)}&fromcoord=${startPoint.latitude},${startPoint.longitude}")
            } else {
                // With no start the coordinate pair collapses to a lone comma.
                append("&from=${Uri.encode(startName)}&fromcoord=,")
            }
            append("&to=${Uri.encode(endName)}&tocoord=${endPoint.latitude},${endPoint.longitude}")
        }

        val intent = Intent(Intent.ACTION_VIEW).apply {
            `package` = TENCENT_MAP_PACKAGE
            data = Uri.parse(url)
        }
        context.startActivity(intent)
    }

    /**
     * 使用谷歌地图进行导航
     * @param endPoint 终点经纬度
     */
    fun openGoogleNavigation(
        context: Context,
        endPoint: LatLng
    ) {
        val latitude = endPoint.latitude
        val longitude = endPoint.longitude

        // Only the destination is sent, as q=latitude,longitude, e.g. q=31.2,121.5; no start point
        // or names are passed.
        val gmmIntentUri = Uri.parse("google.navigation:q=$latitude,$longitude")
        val mapIntent = Intent(Intent.ACTION_VIEW, gmmIntentUri).apply {
            `package` = GOOGLE_MAP_PACKAGE
        }
        context.startActivity(mapIntent)
    }
}
