/*
 * Averages two radian angles by halving their difference wrapped into -π to π.
 */
package unnamed;

public final class AngleMath {

    private AngleMath() {
    }

    /**
     * The angle halfway between two angles in radians, taken the short way round.
     */
    public static double averageAngle(double a, double b) {
        return a + Math.atan2(Math.sin(b - a), Math.cos(b - a)) / 2.0;
    }
}
