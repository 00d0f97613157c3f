// Stand-in for the Baidu map SDK's Marker: keeps what the code sets.
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

public class Marker extends Overlay {
    LatLng position;
    BitmapDescriptor icon;
    int zIndex;
    float rotate;
    boolean perspective;

    public LatLng getPosition() { return position; }

    public void setPosition(LatLng position) { this.position = position; changed(); }

    public BitmapDescriptor getIcon() { return icon; }

    public void setIcon(BitmapDescriptor icon) { this.icon = icon; changed(); }

    public float getRotate() { return rotate; }

    public void setRotate(float rotate) { this.rotate = rotate; changed(); }

    public boolean isPerspective() { return perspective; }

    public void setPerspective(boolean perspective) { this.perspective = perspective; changed(); }

    public int getZIndex() { return zIndex; }
}
