/*
 * Static float helpers. The private constructor stops anyone making an instance.
 */
package unnamed;

public final class MathUtils {

    private MathUtils() {
    }

    public static float clamp(float value, float min, float max) {
        // If min exceeds max, the result is min: clamp(5, 10, 0) gives max(10, min(0, 5)) = 10.
        return Math.max(min, Math.min(max, value));
    }

    /**
     * min included, max excluded.
     */
    public static boolean isInRange(float value, float min, float max) {
        return value >= min && value < max;
    }
}
