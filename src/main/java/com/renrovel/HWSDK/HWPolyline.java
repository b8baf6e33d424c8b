/*
 * An osmdroid Polyline that draws each segment on its own instead of as one path. On each draw the
 * stroke width is set from the zoom level, segments outside an area enlarged around the visible
 * map are skipped, each remaining segment gets its paint from getPaintForDraw, and segments
 * spanning at most one pixel are dropped. The base width and color come from the list constructor,
 * which also configures the shared paint.
 */
package com.renrovel.HWSDK;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.Rect;

import java.util.List;

import org.osmdroid.util.BoundingBox;
import org.osmdroid.util.GeoPoint;
import org.osmdroid.views.MapView;
import org.osmdroid.views.Projection;
import org.osmdroid.views.overlay.Polyline;

public class HWPolyline extends Polyline {
    private float _widthInPixels;
    private int _colorLine;

    public HWPolyline() {
    }

    // Above zoom 19 the stroke grows with the zoom level
    private final void configureRouteZoom(float zoomLevel) {
        if (zoomLevel < 19.0F) {
            getPaint().setStrokeWidth(_widthInPixels);
        } else {
            // With a base width of 4 at zoom 20.5, the extra width is 1.5 * 4 = 6, so the stroke
            // is 10.
            float extraWidth = (zoomLevel - 19.0F) * _widthInPixels;
            getPaint().setStrokeWidth(_widthInPixels + extraWidth);
        }
    }

    /**
     * Returns null when the segment lies outside the limits, so the caller skips it; index is
     * passed on so getPaintForDraw can style individual segments.
     */
    private final HW2DMapLine createLineIfNeedToDraw(Projection projection, HWGeoLine line, HWGeoLine limitsScreen, int index) {
        UtilsImage.Companion utils = UtilsImage.Companion;
        if (utils.isLineWithoutScreen(line, limitsScreen)) {
            return null;
        }
        Rect rect = utils.convertHWGeoLineToRect(projection, line);
        Paint paintForDraw = getPaintForDraw(rect, index);
        return new HW2DMapLine(paintForDraw, rect);
    }

    // Builds a geo area around the visible map, widened by 2.2 times its aspect-corrected span
    private final HWGeoLine getLimitsScreen(Projection projection) {
        BoundingBox box = projection.getBoundingBox();
        double baseLatitude = box.getCenterLatitude();
        double baseLongitude = box.getCenterLongitude();
        // The pixel position of the south-east corner gives the view's width and height; casting
        // to float first avoids integer division, so 1080 by 1920 yields 0.5625.
        Point cornerPixel = projection.toPixels(new GeoPoint(box.getLatSouth(), box.getLonEast()), new Point());
        double aspectRatio = (float) cornerPixel.x / cornerPixel.y;
        // Half the span, measured from the center to the larger of the two edges.
        double latitudeSpan = Math.max(box.getLatNorth(), box.getLatSouth()) - baseLatitude;
        double longitudeSpan = Math.max(box.getLonWest(), box.getLonEast()) - baseLongitude;
        // A wide view shrinks the longitude span and a tall one shrinks the latitude span.
        if (aspectRatio > 1.0) {
            longitudeSpan /= aspectRatio;
        } else {
            latitudeSpan *= aspectRatio;
        }
        double latitudeMargin = latitudeSpan * 2.2;
        double longitudeMargin = longitudeSpan * 2.2;
        double maxLatitude = baseLatitude + latitudeMargin;
        double maxLongitude = baseLongitude + longitudeMargin;
        GeoPoint minPoint = new GeoPoint(baseLatitude - latitudeMargin, baseLongitude - longitudeMargin);
        GeoPoint maxPoint = new GeoPoint(maxLatitude, maxLongitude);
        return new HWGeoLine(minPoint, maxPoint);
    }

    public final void configurePaint(Paint paint, int color, float widthInPixels) {
        paint.setColor(color);
        paint.setStrokeWidth(widthInPixels);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setAntiAlias(true);
    }

    @Override
    public void draw(Canvas canvas, MapView mapView, boolean shadow) {
        Projection projection = mapView.getProjection();
        List<GeoPoint> points = getPoints();
        // The shadow pass and lines with fewer than two points draw nothing.
        if (!points.isEmpty() && !shadow && points.size() >= 2) {
            // This rewrites the width of the shared paint on every draw, so a zoom change takes
            // effect on the next frame.
            configureRouteZoom((float) mapView.getZoomLevelDouble());
            HWGeoLine limitsScreen = getLimitsScreen(projection);
            GeoPoint startGeoPoint = points.get(0);
            int size = points.size();
            for (int index = 1; index < size; index++) {
                GeoPoint endGeoPoint = points.get(index);
                HW2DMapLine line = createLineIfNeedToDraw(projection, new HWGeoLine(startGeoPoint, endGeoPoint), limitsScreen, index);
                if (line != null) {
                    int right = line.getLineXY().right;
                    int left = line.getLineXY().left;
                    int bottom = line.getLineXY().bottom;
                    int top = line.getLineXY().top;
                    // Segments of at most one pixel are skipped
                    if (Math.abs(right - left) + Math.abs(bottom - top) > 1) {
                        canvas.drawLine(left, top, right, bottom, line.getPaint());
                    }
                }
                // Advances even when a segment was skipped, so the next segment still starts at
                // this point.
                startGeoPoint = endGeoPoint;
            }
        }
    }

    public final Paint getNewPaint(int color, float widthInPixels) {
        Paint paint = new Paint();
        configurePaint(paint, color, widthInPixels);
        return paint;
    }

    /**
     * Sets the base width and color before configuring the paint, because configureRouteZoom later
     * rescales the stroke from _widthInPixels.
     */
    public HWPolyline(List<? extends GeoPoint> points, float widthInPixels, int color) {
        this();
        setPoints((List<GeoPoint>) points);
        _widthInPixels = widthInPixels;
        _colorLine = color;
        Paint paint = getPaint();
        configurePaint(paint, color, widthInPixels);
    }

    /**
     * The base version returns the one shared paint for every segment; since the method is public
     * and not final, a subclass can override it to vary the paint by rectangle or index.
     */
    public Paint getPaintForDraw(Rect lineCoord, int index) {
        Paint paint = getPaint();
        return paint;
    }

    public final int get_colorLine() {
        return _colorLine;
    }

    public final float get_widthInPixels() {
        return _widthInPixels;
    }

    public final void set_colorLine(int colorLine) {
        _colorLine = colorLine;
    }

    public final void set_widthInPixels(float widthInPixels) {
        _widthInPixels = widthInPixels;
    }
}
