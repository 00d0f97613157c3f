// Stand-in for the Baidu map SDK's Polyline: keeps what the code set through PolylineOptions.
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;
import java.util.List;

public class Polyline extends Overlay {
    int width;
    boolean keepScale;
    BitmapDescriptor customTexture;
    boolean dottedLine;
    int color;
    List<LatLng> points;

    public List<LatLng> getPoints() { return points; }

    public int getColor() { return color; }

    public int getWidth() { return width; }

    public boolean isDottedLine() { return dottedLine; }

    public BitmapDescriptor getCustomTexture() { return customTexture; }
}
