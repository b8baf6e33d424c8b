package unnamed;

public class BernsteinPolynomial {

    /**
     * Вычисляю точку кривой Безье через полиномы Бернштейна.
     *
     * @param t             точка на интерполяторе.
     * @param controlPoints все контрольные точки интерполятора.
     *                      каждый массив относится к точке, поэтому 2d массив
     */
    public static double[] evaluateBezier(double t, double[][] controlPoints) {
        double resultX = 0;
        double resultY = 0;
        // Degree is the point count minus one; each point needs at least two entries, x then y. An
        // empty array gives n = -1, so the loop is skipped and the result is (0, 0).
        int n = controlPoints.length - 1;
        for (int i = 0; i <= n; i++) {
            // Binomial coefficient n!/(i!(n-i)!); with 4 control points, n = 3 gives 1, 3, 3, 1.
            final double biCoeff = Combinatorics.factorial(n) / Combinatorics.factorial(i) / Combinatorics.factorial(n - i);
            // Math.pow(0, 0) is 1, so at t = 0 only the first point contributes and at t = 1 only
            // the last.
            resultX += biCoeff * controlPoints[i][0] * Math.pow(t, i) * Math.pow(1 - t, n - i);
            resultY += Combinatorics.factorial(n) / Combinatorics.factorial(i) / Combinatorics.factorial(n - i) * controlPoints[i][1] * Math.pow(t, i) * Math.pow(1 - t, n - i);
        }

        final double[] result = new double[2];

        result[0] = resultX;

        result[1] = resultY;

        return result;
    }
}
