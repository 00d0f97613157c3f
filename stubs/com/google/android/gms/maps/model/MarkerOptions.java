// Stand-in for Google Maps' MarkerOptions.
package com.google.android.gms.maps.model;

/**
 * This stub has no title, anchor, flat or visible options.
 */
public class MarkerOptions {
    LatLng position;
    BitmapDescriptor icon;
    float rotation;
    float zIndex;

    public MarkerOptions position(LatLng position) { this.position = position; return this; }

    public MarkerOptions icon(BitmapDescriptor icon) { this.icon = icon; return this; }

    public MarkerOptions rotation(float rotation) { this.rotation = rotation; return this; }

    public MarkerOptions zIndex(float zIndex) { this.zIndex = zIndex; return this; }
}
