// Stand-in for Google Maps' CameraUpdateFactory.
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.LatLng;

/**
 * Only five factories here; there is no newLatLngBounds, zoomBy, scrollBy or newCameraPosition.
 */
public class CameraUpdateFactory {
    public static CameraUpdate newLatLng(LatLng latLng) { return new CameraUpdate(latLng, Float.NaN, 0); }

    public static CameraUpdate newLatLngZoom(LatLng latLng, float zoom) { return new CameraUpdate(latLng, zoom, 0); }

    public static CameraUpdate zoomTo(float zoom) { return new CameraUpdate(null, zoom, 0); }

    public static CameraUpdate zoomIn() { return new CameraUpdate(null, Float.NaN, 1); }

    public static CameraUpdate zoomOut() { return new CameraUpdate(null, Float.NaN, -1); }
}
