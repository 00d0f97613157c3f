// Stand-in for the Baidu map SDK's MapView: a plain FrameLayout that draws its BaiduMap's polylines and markers (no map tiles).
package com.baidu.mapapi.map;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Point;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import com.baidu.mapapi.model.LatLng;

public class MapView extends FrameLayout {
    private final BaiduMap map = new BaiduMap(this);
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public MapView(Context context) { super(context); }

    public MapView(Context context, AttributeSet attrs) { super(context, attrs); }

    public BaiduMap getMap() { return map; }

    /**
     * Does nothing here; the Baidu MapView shows or hides its zoom buttons.
     */
    public void showZoomControls(boolean show) {}

    /**
     * These lifecycle calls, down to onSaveInstanceState, are empty here; the Baidu MapView
     * pauses, resumes, saves and releases its map rendering through them.
     */
    public void onResume() {}

    public void onPause() {}

    public void onDestroy() {}

    public void onSaveInstanceState(Bundle outState) {}

    @Override protected void dispatchDraw(Canvas canvas) {
        canvas.drawColor(0xFFF2EFE9);
        Projection projection = map.getProjection();
        for (Overlay o : map.getOverlays()) {
            if (!(o instanceof Polyline)) continue;
            Polyline line = (Polyline) o;
            Path path = new Path();
            for (int i = 0; i < line.points.size(); i++) {
                Point p = projection.toScreenLocation(line.points.get(i));
                if (i == 0) path.moveTo(p.x, p.y); else path.lineTo(p.x, p.y);
            }
            paint.setStyle(Paint.Style.STROKE);
            paint.setColor(line.color);
            paint.setStrokeWidth(line.width);
            paint.setPathEffect(line.dottedLine ? new DashPathEffect(new float[] { line.width, line.width }, 0) : null);
            canvas.drawPath(path, paint);
        }
        paint.setPathEffect(null);
        paint.setStyle(Paint.Style.FILL);
        for (Overlay o : map.getOverlays()) {
            if (!(o instanceof Marker) || ((Marker) o).position == null) continue;
            Marker m = (Marker) o;
            Point p = projection.toScreenLocation(m.position);
            Drawable icon = m.icon != null && m.icon.resId != 0 ? getContext().getDrawable(m.icon.resId) : null;
            canvas.save();
            canvas.rotate(-m.rotate, p.x, p.y);
            if (icon != null) {
                int w = icon.getIntrinsicWidth() > 0 ? icon.getIntrinsicWidth() : 48;
                int h = icon.getIntrinsicHeight() > 0 ? icon.getIntrinsicHeight() : 48;
                icon.setBounds(p.x - w / 2, p.y - h, p.x + w - w / 2, p.y);
                icon.draw(canvas);
            } else {
                paint.setColor(0xFFE53935);
                canvas.drawCircle(p.x, p.y, 12, paint);
            }
            canvas.restore();
        }
        super.dispatchDraw(canvas);
    }
}
