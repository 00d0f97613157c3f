// Stand-in for the Baidu map SDK's Projection: Web Mercator from the map status to view pixels (256 px world at zoom 0).
package com.baidu.mapapi.map;

import android.graphics.Point;
import com.baidu.mapapi.model.LatLng;

public class Projection {
    private final MapStatus status;

    Projection(MapStatus status) { this.status = status; }

    public Point toScreenLocation(LatLng latLng) {
        double scale = 256 * Math.pow(2, status.zoom);
        double[] p = world(latLng), c = world(status.target);
        return new Point((int) Math.round(status.targetScreen.x + (p[0] - c[0]) * scale),
                (int) Math.round(status.targetScreen.y + (p[1] - c[1]) * scale));
    }

    private static double[] world(LatLng l) {
        double s = Math.sin(Math.toRadians(Math.max(-85.05, Math.min(85.05, l.latitude))));
        return new double[] { (l.longitude + 180) / 360, 0.5 - Math.log((1 + s) / (1 - s)) / (4 * Math.PI) };
    }
}
