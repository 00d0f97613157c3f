package com.rennefen.digitalcarkey.ui.fragment

import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.model.LatLng
import com.rennefen.digitalcarkey.app.util.MapHelper

/** LocationFragmentEn's answer to MapHelper's locate: moves the fragment's map to the located position. */
class CarLocateCallback(private val fragment: LocationFragmentEn) : MapHelper.LocateCallback {
    override fun onLocate(latLng: LatLng) {
        if (fragment.isAdded) fragment.googleMap?.moveCamera(CameraUpdateFactory.newLatLng(latLng))
    }
}
