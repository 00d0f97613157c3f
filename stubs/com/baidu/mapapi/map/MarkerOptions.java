// Stand-in for the Baidu map SDK's MarkerOptions.
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

public class MarkerOptions extends OverlayOptions {
    LatLng position;
    BitmapDescriptor icon;
    int zIndex;
    float rotate;
    boolean perspective;

    public MarkerOptions position(LatLng position) { this.position = position; return this; }

    public MarkerOptions icon(BitmapDescriptor icon) { this.icon = icon; return this; }

    public MarkerOptions zIndex(int zIndex) { this.zIndex = zIndex; return this; }

    public MarkerOptions rotate(float rotate) { this.rotate = rotate; return this; }

    public MarkerOptions perspective(boolean perspective) { this.perspective = perspective; return this; }

    @Override Overlay newOverlay() {
        Marker m = new Marker();
        m.position = position;
        m.icon = icon;
        m.zIndex = zIndex;
        m.rotate = rotate;
        m.perspective = perspective;
        return m;
    }
}
