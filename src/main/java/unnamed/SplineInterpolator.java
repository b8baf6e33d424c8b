/*
 * create works out one slope per point from the data, and interpolate uses those slopes to
 * evaluate a cubic Hermite segment between the two points around the value. The object keeps the
 * arrays it was given and never changes them.
 */
package unnamed;

/**
 * Monotone cubic (Fritsch-Carlson) interpolation through points with increasing x. It never
 * overshoots the data; outside the x range it keeps the end values.
 */
public class SplineInterpolator {
    private final double[] x;
    private final double[] y;
    private final double[] m;

    private SplineInterpolator(double[] x, double[] y, double[] m) {
        this.x = x;
        this.y = y;
        this.m = m;
    }

    /**
     * Needs at least two points with strictly increasing x: two equal neighbouring x values divide
     * by zero, and fewer than two points index out of range.
     */
    public static SplineInterpolator create(double[] x, double[] y) {
        int n = x.length;
        double[] d = new double[n - 1];
        double[] m = new double[n];
        for (int i = 0; i < n - 1; i++) {
            d[i] = (y[i + 1] - y[i]) / (x[i + 1] - x[i]);
        }
        m[0] = d[0];
        m[n - 1] = d[n - 2];
        for (int i = 1; i < n - 1; i++) {
            // At a peak or valley (secants of opposite sign, or one of them zero) the slope is 0;
            // otherwise it is the mean of the two secants. For example, secants 2 and 4 give 3.
            m[i] = d[i - 1] * d[i] <= 0 ? 0 : (d[i - 1] + d[i]) / 2;
        }
        for (int i = 0; i < n - 1; i++) {
            if (d[i] == 0) {
                m[i] = 0;
                m[i + 1] = 0;
            } else {
                double a = m[i] / d[i];
                double b = m[i + 1] / d[i];
                double h = a * a + b * b;
                // When both slopes are too steep for the secant (a²+b² > 9), they are scaled onto
                // the circle of radius 3, which keeps the segment monotone. For example, a = b = 3
                // gives h = 18 and t ≈ 0.707, so both slopes become about 2.12·d.
                if (h > 9) {
                    double t = 3 / Math.sqrt(h);
                    m[i] = t * a * d[i];
                    m[i + 1] = t * b * d[i];
                }
            }
        }
        return new SplineInterpolator(x, y, m);
    }

    public double interpolate(double value) {
        int n = x.length;
        if (value <= x[0]) {
            return y[0];
        }
        if (value >= x[n - 1]) {
            return y[n - 1];
        }
        int i = 0;
        // A linear search for the segment with x[i] <= value < x[i+1]; the range checks above make
        // it stop before the last point.
        while (value >= x[i + 1]) {
            i++;
        }
        double h = x[i + 1] - x[i];
        double t = (value - x[i]) / h;
        double t2 = t * t;
        double t3 = t2 * t;
        // The Hermite basis gives y[i] at t = 0 and y[i+1] at t = 1, and the slopes are scaled by
        // the segment width h.
        return (2 * t3 - 3 * t2 + 1) * y[i] + (t3 - 2 * t2 + t) * h * m[i]
                + (-2 * t3 + 3 * t2) * y[i + 1] + (t3 - t2) * h * m[i + 1];
    }
}
