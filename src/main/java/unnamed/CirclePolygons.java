package unnamed;

import com.mapbox.geojson.Point;
import com.mapbox.geojson.Polygon;

import java.util.ArrayList;
import java.util.List;

/**
 * Utility for creating polygon approximations of circles on the map.
 */
public final class CirclePolygons {
    /** Number of segments used when approximating a circle */
    public static final int DEFAULT_SEGMENTS = 64;

    /**
     * Creates a polygon approximating a circle at a given coordinate with a provided radius.
     *
     * @param center center point of the circle
     * @param radius radius of the circle in the provided units
     * @param segments number of segments used to approximate the circle (>0)
     * @param units units for the radius (e.g. "kilometers", "miles")
     * @return polygon representing the circle
     */
    public static Polygon createCirclePolygon(@ApiMarker Point center,
                                              double radius,
                                              @ValueRange(from = 1L) int segments,
                                              String units) {
        List<Point> points = new ArrayList<>();
        for (int i = 0; i < segments; i++) {
            // Bearings are evenly spaced and never reach 360. With 64 segments the step is 5.625
            // degrees, running from 0 to 354.375.
            double bearing = i * 360.0 / segments;
            Point p = GeoMeasurement.destination(center, radius, bearing, units);
            points.add(p);
        }
        // A GeoJSON ring must end on its first point. The guard skips this when segments is zero
        // or negative, which leaves the list empty.
        if (points.size() > 0) {
            points.add(points.get(0));
        }
        // One outer ring and no holes.
        List<List<Point>> ring = new ArrayList<>();
        ring.add(points);
        return Polygon.fromLngLats(ring);
    }

    /**
     * Creates a circle polygon using kilometers and sensible defaults.
     */
    public static Polygon kilometerCircle(@ApiMarker Point center, double radiusKm) {
        return createCirclePolygon(center, radiusKm, DEFAULT_SEGMENTS, "kilometers");
    }

    /**
     * Creates a circle polygon using a caller-specified distance unit (e.g. "miles").
     */
    public static Polygon unitCircle(@ApiMarker Point center, double radius, String units) {
        return createCirclePolygon(center, radius, DEFAULT_SEGMENTS, units);
    }
}
