package com.rennefen.digitalcarkey.app.util

import android.content.Context
import android.content.Intent
import android.location.Geocoder
import android.net.Uri
import com.blankj.utilcode.util.Utils
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.model.LatLng
import java.util.Locale

/** The Google map's helpers: the phone's own position, navigation hand-off and addresses. */
class MapHelper(private val context: Context, private val map: GoogleMap) {
    interface LocateCallback {
        fun onLocate(latLng: LatLng)
    }

    @Suppress("DEPRECATION")
    fun setLocateCallback(callback: LocateCallback) {
        map.setOnMyLocationClickListener { callback.onLocate(LatLng(it.latitude, it.longitude)) }
    }

    @Suppress("DEPRECATION")
    fun release() {
        map.setOnMyLocationClickListener(null)
    }

    companion object {
        /** Google Maps navigation to the point. */
        fun navigateTo(latLng: LatLng) = runCatching {
            Utils.getApp().startActivity(
                Intent(Intent.ACTION_VIEW, Uri.parse("google.navigation:q=${latLng.latitude},${latLng.longitude}"))
                    .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            )
        }.isSuccess

        /** The street address at the point, or "" when the geocoder has none. */
        @Suppress("DEPRECATION")
        fun getAddress(context: Context, lat: Double, lng: Double): String = runCatching {
            Geocoder(context, Locale.getDefault()).getFromLocation(lat, lng, 1)?.firstOrNull()?.getAddressLine(0)
        }.getOrNull() ?: ""
    }
}
