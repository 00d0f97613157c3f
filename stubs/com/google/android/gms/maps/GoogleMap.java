// Stand-in for Google Maps' GoogleMap: keeps the markers, polylines and camera the code sets (getMarkers, getPolylines,
// getCameraPosition) and has SupportMapFragment's view draw them; a camera move reports onCameraMoveStarted (moved by
// the code, as this map takes no gestures) and onCameraMove as the real map does.
package com.google.android.gms.maps;

import android.location.Location;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.Polyline;
import com.google.android.gms.maps.model.PolylineOptions;
import java.util.ArrayList;
import java.util.List;

public class GoogleMap {
    public interface OnCameraMoveListener { void onCameraMove(); }

    public interface OnCameraMoveStartedListener {
        int REASON_DEVELOPER_ANIMATION = 3;

        void onCameraMoveStarted(int reason);
    }

    public interface OnMyLocationButtonClickListener { boolean onMyLocationButtonClick(); }

    public interface OnMyLocationClickListener { void onMyLocationClick(Location location); }

    private final Runnable changed;
    private final List<Marker> markers = new ArrayList<>();
    private final List<Polyline> polylines = new ArrayList<>();
    private LatLng target = new LatLng(0, 0);
    private float zoom = 2;
    private boolean myLocationEnabled;
    private OnCameraMoveListener cameraMoveListener;
    private OnCameraMoveStartedListener cameraMoveStartedListener;

    GoogleMap(Runnable changed) { this.changed = changed; }

    public synchronized List<Marker> getMarkers() { return new ArrayList<>(markers); }

    public synchronized List<Polyline> getPolylines() { return new ArrayList<>(polylines); }

    public synchronized CameraPosition getCameraPosition() { return new CameraPosition(target, zoom); }

    public synchronized Marker addMarker(MarkerOptions options) {
        Marker marker = new Marker(options, changed);
        markers.add(marker);
        changed.run();
        return marker;
    }

    public synchronized Polyline addPolyline(PolylineOptions options) {
        Polyline polyline = new Polyline(options);
        polylines.add(polyline);
        changed.run();
        return polyline;
    }

    public synchronized void clear() {
        markers.clear();
        polylines.clear();
        changed.run();
    }

    /**
     * No onCameraIdle follows a move in this stub, and zoom is clamped to a fixed 2 to 21.
     */
    public void moveCamera(CameraUpdate update) {
        synchronized (this) {
            if (update.target != null) target = update.target;
            if (!Float.isNaN(update.zoom)) zoom = update.zoom;
            zoom = Math.max(2, Math.min(21, zoom + update.zoomBy));
        }
        if (cameraMoveStartedListener != null)
            cameraMoveStartedListener.onCameraMoveStarted(OnCameraMoveStartedListener.REASON_DEVELOPER_ANIMATION);
        changed.run();
        if (cameraMoveListener != null) cameraMoveListener.onCameraMove();
    }

    public boolean isMyLocationEnabled() { return myLocationEnabled; }

    /**
     * Only stores the flag. There is no permission check, though the real map throws
     * SecurityException without location permission, and no location dot is drawn.
     */
    public void setMyLocationEnabled(boolean enabled) { myLocationEnabled = enabled; }

    public void setOnCameraMoveListener(OnCameraMoveListener listener) { cameraMoveListener = listener; }

    public void setOnCameraMoveStartedListener(OnCameraMoveStartedListener listener) {
        cameraMoveStartedListener = listener;
    }

    /**
     * The listener is not stored, so it never fires, unlike the real map's my-location button.
     */
    public void setOnMyLocationButtonClickListener(OnMyLocationButtonClickListener listener) {}

    public void setOnMyLocationClickListener(OnMyLocationClickListener listener) {}
}
