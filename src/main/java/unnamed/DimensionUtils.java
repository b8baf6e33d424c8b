/*
 * Both methods scale by the system display density. For example, at density 2.75, 16 dp is 44 px,
 * and 44 px is 16 points.
 */
package unnamed;

import android.content.res.Resources;

/**
 * Conversions between density-independent pixels and screen pixels.
 */
public final class DimensionUtils {

    private DimensionUtils() {
    }

    /**
     * Uses the system display metrics, so no context is needed. The result is rounded to the
     * nearest pixel.
     */
    public static int toPx(int dp) {
        return Math.round(dp * Resources.getSystem().getDisplayMetrics().density);
    }

    /**
     * Screen pixels to density-independent points.
     */
    public static float pxToPt(int px) {
        // No rounding is applied: 45 px at density 2.75 gives about 16.36.
        return px / Resources.getSystem().getDisplayMetrics().density;
    }
}
