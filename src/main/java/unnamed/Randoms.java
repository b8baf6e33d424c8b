/*
 * Shared random source for uniform floats within a range.
 */
package unnamed;

import java.util.Random;

public final class Randoms {
    private static final Random RANDOM = new Random();

    private Randoms() {
    }

    public static float inRange(float min, float max) {
        // nextFloat is in [0, 1), so inRange(2, 4) gives values from 2 up to just below 4.
        return min + (max - min) * RANDOM.nextFloat();
    }
}
