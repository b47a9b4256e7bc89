/*
 * Shifts a coordinate pair by perturbing its polar radius and angle, then offsetting the result;
 * it holds no state.
 */
package app.location

import com.amap.api.maps.model.LatLng
import kotlin.math.atan2
import kotlin.math.cos
import kotlin.math.sin
import kotlin.math.sqrt

/**
 * 高德坐标（GCJ-02）转百度坐标（BD-09）
 */
object LatLngConverter {
    private const val X_PI = Math.PI * 3000.0 / 180.0

    fun convert(longitude: Double, latitude: Double): LatLng {
        val z = sqrt(longitude * longitude + latitude * latitude) + 0.00002 * sin(latitude * X_PI)
        val theta = atan2(latitude, longitude) + 0.000003 * cos(longitude * X_PI)
        // Latitude goes first in LatLng. For example, convert(0.0, 0.0) gives z of 0, so the
        // result is LatLng(0.006, 0.0065).
        return LatLng(z * sin(theta) + 0.006, z * cos(theta) + 0.0065)
    }
}
