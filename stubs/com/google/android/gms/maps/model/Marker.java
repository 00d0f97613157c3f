// Stand-in for Google Maps' Marker: keeps what the code sets; changes redraw the map.
package com.google.android.gms.maps.model;

/**
 * No remove(), setZIndex or tag here; markers draw in add order, whatever their z-index.
 */
public class Marker {
    private final Runnable changed;
    private LatLng position;
    private BitmapDescriptor icon;
    private float rotation;
    private final float zIndex;

    public Marker(MarkerOptions options, Runnable changed) {
        this.changed = changed;
        position = options.position;
        icon = options.icon;
        rotation = options.rotation;
        zIndex = options.zIndex;
    }

    public LatLng getPosition() { return position; }

    public void setPosition(LatLng position) { this.position = position; changed.run(); }

    public BitmapDescriptor getIcon() { return icon; }

    public void setIcon(BitmapDescriptor icon) { this.icon = icon; changed.run(); }

    public float getRotation() { return rotation; }

    public void setRotation(float rotation) { this.rotation = rotation; changed.run(); }

    public float getZIndex() { return zIndex; }
}
