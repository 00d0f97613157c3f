/*
 * Haversine great-circle distance on a sphere of radius 6371 km; calcSpan is the same call under a
 * second name.
 */
package com.rennefen.digitalcarkey.app.util

import kotlin.math.asin
import kotlin.math.cos
import kotlin.math.sin
import kotlin.math.sqrt

object GeoUtils {
    /** Great-circle distance in km between two corners of a track's bounds. */
    fun getSpanKm(lat1: Double, lng1: Double, lat2: Double, lng2: Double): Double {
        val dLat = Math.toRadians(lat2 - lat1)
        val dLng = Math.toRadians(lng2 - lng1)
        // h is the haversine of the central angle; as a check, one degree of latitude gives
        // 2·6371·asin(sin 0.5°) ≈ 111.2 km.
        val h = sin(dLat / 2) * sin(dLat / 2) +
                cos(Math.toRadians(lat1)) * cos(Math.toRadians(lat2)) * sin(dLng / 2) * sin(dLng / 2)
        return 2 * 6371.0 * asin(sqrt(h))
    }

    fun calcSpan(lat1: Double, lng1: Double, lat2: Double, lng2: Double) = getSpanKm(lat1, lng1, lat2, lng2)
}
