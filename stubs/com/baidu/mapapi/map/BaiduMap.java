// Stand-in for the Baidu map SDK's BaiduMap: keeps the overlays and the map status the code sets (getOverlays, getMapStatus) and has its MapView redraw them.
package com.baidu.mapapi.map;

import android.graphics.Point;
import com.baidu.mapapi.model.LatLng;
import java.util.ArrayList;
import java.util.List;

public class BaiduMap {
    private final MapView view;
    private final List<Overlay> overlays = new ArrayList<>();
    private LatLng target = new LatLng(39.915, 116.404);
    private float zoom = 12;

    BaiduMap(MapView view) { this.view = view; }

    public synchronized List<Overlay> getOverlays() { return new ArrayList<>(overlays); }

    public synchronized Overlay addOverlay(OverlayOptions options) {
        Overlay overlay = options.newOverlay();
        overlay.map = this;
        overlays.add(overlay);
        changed();
        return overlay;
    }

    public synchronized void clear() {
        for (Overlay o : overlays) o.map = null;
        overlays.clear();
        changed();
    }

    public synchronized void setMapStatus(MapStatusUpdate update) {
        if (update.target != null) target = update.target;
        if (!Float.isNaN(update.zoom)) zoom = update.zoom;
        zoom = Math.max(3, Math.min(21, zoom + update.zoomBy));
        changed();
    }

    public void animateMapStatus(MapStatusUpdate update) { setMapStatus(update); }

    /**
     * The update is applied at once and durationMs is ignored; the Baidu SDK animates the change
     * over that time.
     */
    public void animateMapStatus(MapStatusUpdate update, int durationMs) { setMapStatus(update); }

    public synchronized MapStatus getMapStatus() {
        return new MapStatus(target, zoom, new Point(view.getWidth() / 2, view.getHeight() / 2));
    }

    public Projection getProjection() { return new Projection(getMapStatus()); }

    void changed() { view.postInvalidate(); }
}
