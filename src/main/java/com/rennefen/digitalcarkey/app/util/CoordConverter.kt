/*
 * Converts a WGS84 position to BD09 in two steps: first the GCJ02 offset, then the BD09 shift.
 * bd09ToGcj02 undoes the second step only. Every result is a two-element array in [lat, lng]
 * order. Positions outside a latitude and longitude box pass through the GCJ02 step unchanged.
 * Both heading-name functions share one sector calculation.
 */
package com.rennefen.digitalcarkey.app.util

import kotlin.math.PI
import kotlin.math.abs
import kotlin.math.atan2
import kotlin.math.cos
import kotlin.math.sin
import kotlin.math.sqrt

/** Converts GPS (WGS84) positions to the Baidu map's BD09 coordinates, and names headings. */
object CoordConverter {
    /**
     * Ellipsoid semi-major axis and eccentricity squared, used to scale the offsets into degrees
     * of latitude and longitude.
     */
    private const val A = 6378245.0
    private const val EE = 0.00669342162296594323
    private const val X_PI = PI * 3000.0 / 180.0

    /** WGS84 -> BD09, as [lat, lng]. */
    fun gps84_To_bd09(lat: Double, lng: Double): DoubleArray {
        val gcj = gps84ToGcj02(lat, lng)
        return gcj02ToBd09(gcj[0], gcj[1])
    }

    fun convertLatLng(lat: Double, lng: Double) = gps84_To_bd09(lat, lng)
    fun convert(lat: Double, lng: Double) = gps84_To_bd09(lat, lng)

    /** WGS84 -> GCJ02 (the offset applies inside China only), as [lat, lng]. */
    fun gps84ToGcj02(lat: Double, lng: Double): DoubleArray {
        // E.g. (48.85, 2.35) has a longitude below 72.004, so it is returned unchanged.
        if (outOfChina(lat, lng)) return doubleArrayOf(lat, lng)
        // Offsets are computed from the point's distance to 35°N 105°E, then scaled by the
        // meridian and parallel radii at this latitude to get degrees.
        var dLat = transformLat(lng - 105.0, lat - 35.0)
        var dLng = transformLng(lng - 105.0, lat - 35.0)
        val radLat = lat / 180.0 * PI
        var magic = sin(radLat)
        magic = 1 - EE * magic * magic
        val sqrtMagic = sqrt(magic)
        dLat = dLat * 180.0 / (A * (1 - EE) / (magic * sqrtMagic) * PI)
        dLng = dLng * 180.0 / (A / sqrtMagic * cos(radLat) * PI)
        return doubleArrayOf(lat + dLat, lng + dLng)
    }

    /** GCJ02 -> BD09, as [lat, lng]. */
    fun gcj02ToBd09(lat: Double, lng: Double): DoubleArray {
        // The radius and angle get small latitude- and longitude-dependent nudges, then the result
        // is shifted by 0.006 in latitude and 0.0065 in longitude.
        val z = sqrt(lng * lng + lat * lat) + 0.00002 * sin(lat * X_PI)
        val theta = atan2(lat, lng) + 0.000003 * cos(lng * X_PI)
        return doubleArrayOf(z * sin(theta) + 0.006, z * cos(theta) + 0.0065)
    }

    /** BD09 -> GCJ02, as [lat, lng]. */
    fun bd09ToGcj02(lat: Double, lng: Double): DoubleArray {
        val x = lng - 0.0065
        val y = lat - 0.006
        // The inverse computes its nudges from the unshifted point rather than the original one,
        // so a round trip is close but not exact.
        val z = sqrt(x * x + y * y) - 0.00002 * sin(y * X_PI)
        val theta = atan2(y, x) - 0.000003 * cos(x * X_PI)
        return doubleArrayOf(z * sin(theta), z * cos(theta))
    }

    private fun outOfChina(lat: Double, lng: Double) = lng < 72.004 || lng > 137.8347 || lat < 0.8293 || lat > 55.8271

    private fun transformLat(x: Double, y: Double): Double {
        var ret = -100.0 + 2.0 * x + 3.0 * y + 0.2 * y * y + 0.1 * x * y + 0.2 * sqrt(abs(x))
        ret += (20.0 * sin(6.0 * x * PI) + 20.0 * sin(2.0 * x * PI)) * 2.0 / 3.0
        ret += (20.0 * sin(y * PI) + 40.0 * sin(y / 3.0 * PI)) * 2.0 / 3.0
        ret += (160.0 * sin(y / 12.0 * PI) + 320 * sin(y * PI / 30.0)) * 2.0 / 3.0
        return ret
    }

    private fun transformLng(x: Double, y: Double): Double {
        var ret = 300.0 + x + 2.0 * y + 0.1 * x * x + 0.1 * x * y + 0.1 * sqrt(abs(x))
        ret += (20.0 * sin(6.0 * x * PI) + 20.0 * sin(2.0 * x * PI)) * 2.0 / 3.0
        ret += (20.0 * sin(x * PI) + 40.0 * sin(x / 3.0 * PI)) * 2.0 / 3.0
        ret += (150.0 * sin(x / 12.0 * PI) + 300.0 * sin(x / 30.0 * PI)) * 2.0 / 3.0
        return ret
    }

    /** Heading in degrees (0 = north, clockwise) as one of eight compass names. */
    fun directionName(direct: Int) = arrayOf("北", "东北", "东", "东南", "南", "西南", "西", "西北")[sector(direct)]
    /**
     * Uses the same sectors as directionName, with English abbreviations.
     */
    fun directionText(direct: Int) = arrayOf("N", "NE", "E", "SE", "S", "SW", "W", "NW")[sector(direct)]

    /**
     * Folds any heading, negatives included, into 0 to 359, then centres 45-degree sectors on each
     * name; e.g. -90 becomes 270, and (270 + 22) / 45 = 6 gives W, while 338 gives 360 / 45 = 8,
     * which wraps to 0 for N.
     */
    private fun sector(direct: Int) = (((direct % 360 + 360) % 360 + 22) / 45) % 8
}
