// Stand-in for the Baidu map SDK's PolylineOptions.
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;
import java.util.ArrayList;
import java.util.List;

public class PolylineOptions extends OverlayOptions {
    int width = 5;
    boolean keepScale = true;
    BitmapDescriptor customTexture;
    boolean dottedLine;
    int color = 0xFF000000;
    List<LatLng> points = new ArrayList<>();

    public PolylineOptions width(int width) { this.width = width; return this; }

    public PolylineOptions keepScale(boolean keepScale) { this.keepScale = keepScale; return this; }

    public PolylineOptions customTexture(BitmapDescriptor customTexture) { this.customTexture = customTexture; return this; }

    public PolylineOptions dottedLine(boolean dottedLine) { this.dottedLine = dottedLine; return this; }

    public PolylineOptions color(int color) { this.color = color; return this; }

    /**
     * Keeps even lists under two points, which the Baidu SDK rejects with
     * IllegalArgumentException; null throws NullPointerException.
     */
    public PolylineOptions points(List<LatLng> points) { this.points = new ArrayList<>(points); return this; }

    @Override Overlay newOverlay() {
        Polyline p = new Polyline();
        p.width = width;
        p.keepScale = keepScale;
        p.customTexture = customTexture;
        p.dottedLine = dottedLine;
        p.color = color;
        p.points = points;
        return p;
    }
}
