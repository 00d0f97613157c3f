// Stand-in for Google Maps' SupportMapFragment: hands out a GoogleMap stand-in (getMapAsync answers on the main thread)
// and shows a plain view drawing its polylines and markers over Web Mercator (no map tiles).
package com.google.android.gms.maps;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PointF;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.fragment.app.Fragment;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.Polyline;

public class SupportMapFragment extends Fragment {
    private final GoogleMap map = new GoogleMap(() -> {
        View v = getView();
        if (v != null) v.postInvalidate();
    });

    public void getMapAsync(OnMapReadyCallback callback) {
        new Handler(Looper.getMainLooper()).post(() -> callback.onMapReady(map));
    }

    @Override public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return new MapCanvas(inflater.getContext(), map);
    }

    static class MapCanvas extends View {
        private final GoogleMap map;
        private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

        MapCanvas(Context context, GoogleMap map) {
            super(context);
            this.map = map;
        }

        private PointF toScreen(CameraPosition camera, LatLng l) {
            // World width is 256·2^zoom pixels here, whereas the real map uses 256dp, so on dense
            // screens this view shows more area.
            double scale = 256 * Math.pow(2, camera.zoom);
            double[] p = world(l), c = world(camera.target);
            return new PointF((float) (getWidth() / 2f + (p[0] - c[0]) * scale), (float) (getHeight() / 2f + (p[1] - c[1]) * scale));
        }

        private static double[] world(LatLng l) {
            double s = Math.sin(Math.toRadians(Math.max(-85.05, Math.min(85.05, l.latitude))));
            return new double[] { (l.longitude + 180) / 360, 0.5 - Math.log((1 + s) / (1 - s)) / (4 * Math.PI) };
        }

        @Override protected void onDraw(Canvas canvas) {
            canvas.drawColor(0xFFE8EAED);
            CameraPosition camera = map.getCameraPosition();
            paint.setStyle(Paint.Style.STROKE);
            for (Polyline line : map.getPolylines()) {
                Path path = new Path();
                for (int i = 0; i < line.getPoints().size(); i++) {
                    PointF p = toScreen(camera, line.getPoints().get(i));
                    if (i == 0) path.moveTo(p.x, p.y); else path.lineTo(p.x, p.y);
                }
                paint.setColor(line.getColor());
                paint.setStrokeWidth(line.getWidth());
                canvas.drawPath(path, paint);
            }
            paint.setStyle(Paint.Style.FILL);
            for (Marker m : map.getMarkers()) {
                if (m.getPosition() == null) continue;
                PointF p = toScreen(camera, m.getPosition());
                // Only resource icons are drawn; asset icons and a missing icon fall back to a red
                // dot rather than the real default pin.
                Drawable icon = m.getIcon() != null && m.getIcon().resId != 0 ? getContext().getDrawable(m.getIcon().resId) : null;
                canvas.save();
                canvas.rotate(m.getRotation(), p.x, p.y);
                if (icon != null) {
                    int w = icon.getIntrinsicWidth() > 0 ? icon.getIntrinsicWidth() : 48;
                    int h = icon.getIntrinsicHeight() > 0 ? icon.getIntrinsicHeight() : 48;
                    icon.setBounds((int) p.x - w / 2, (int) p.y - h, (int) p.x + w - w / 2, (int) p.y);
                    icon.draw(canvas);
                } else {
                    paint.setColor(0xFFE53935);
                    canvas.drawCircle(p.x, p.y, 12, paint);
                }
                canvas.restore();
            }
        }
    }
}
