package unnamed;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

/**
 * Finds the corner points of barcodes in a bit matrix by tracking the start and stop
 * guard patterns from row to row.
 */
public final class BarcodeLocator {
    /** The maximum number of pixels a run scan steps back from its start column. */
    public static final int MAX_SKIP = 3;

    /** The number of consecutive rows the guard may be missing before tracking stops. */
    public static final int MAX_MISSES = 25;

    /** The minimum number of adjacent scan lines that must detect the barcode. */
    public static final int MIN_SPAN = 10;

    /** The maximum proportion of deviation from the expected barcode digit. */
    public static final float MAX_ERROR_RATIO = 0.42f;

    /** The step size of each scan line in pixels. */
    public static final int SEARCH_STEP = 5;

    /** The maximum shift in pixels of the guard bounds from one row to the next. */
    public static final int TOLERANCE_PX = 5;

    /** The maximum deviation of a single run, relative to the unit bar width. */
    public static final float TOLERANCE_FACTOR = 0.8f;

    /** The start guard pattern. */
    public static final int[] START_PATTERN = {8, 1, 1, 1, 1, 1, 1, 3};

    /** The stop guard pattern. */
    public static final int[] STOP_PATTERN = {7, 1, 1, 3, 1, 1, 1, 2, 1};

    /**
     * Maps the four corners from locatePattern into locateCorners' array. Start guard corners go
     * to 0 (top-left), 4 (top-right), 1 (bottom-left) and 5 (bottom-right).
     */
    public static final int[] LEFT_INDEXES = {0, 4, 1, 5};
    /**
     * Stop guard corners go to 6 (top-left), 2 (top-right), 7 (bottom-left) and 3 (bottom-right).
     * So 0-3 are the outer corners of the barcode and 4-7 the inner ones.
     */
    public static final int[] RIGHT_INDEXES = {6, 2, 7, 3};

    /**
     * patternA holds the observed run widths and patternB the expected module counts; patternB
     * must be at least as long. Returns the mean pixel error per observed pixel, or infinity if
     * any run is off by more than maxError units. Example: START_PATTERN sums to 17; observed runs
     * summing to 34 give a unit of 2 pixels and, with 0.8, a per-run limit of 1.6 pixels.
     */
    public static float patternError(final int[] patternA, final int[] patternB, final float maxError) {

        final int length = patternA.length;
        int sumA = 0;
        int sumB = 0;
        for (int i = 0; i < length; i++) {
            sumA += patternA[i];
            sumB += patternB[i];
        }
        // Fewer pixels than modules cannot match. This also keeps unitBarWidth at least 1.
        if (sumA < sumB) return Float.POSITIVE_INFINITY;
        final float unitBarWidth = (float) sumA / sumB;
        final float totalError = maxError * unitBarWidth;
        float error = 0;
        for (int i = 0; i < length; i++) {
            final float diff = patternB[i] * unitBarWidth - patternA[i];
            final float abs = diff >= 0 ? diff : -diff;
            final float currentError = abs;
            if (currentError > totalError) return Float.POSITIVE_INFINITY;
            error += currentError;
        }
        return error / sumA;
    }

    /**
     * Scans a row of the {@code matrix} for the guard pattern.
     *
     * @param matrix  the matrix to scan
     * @param i       the column to begin the scan at
     * @param rows    the row to scan
     * @param columns the column at which the scan stops
     * @param black   the pixel value that ends the first counted run
     * @param guard   the guard pattern to scan for
     * @param spec    the run-length counters to fill
     * @return the start and end column of the guard in the row, or {@code null}
     */
    public static int[] scanRunBounds(final BitMatrix matrix, final int i, final int rows, final int columns,
                                      final boolean black, final int[] guard, final int[] spec) {

        Arrays.fill(spec, 0, spec.length, 0);
        // The start column moves left over set pixels, by at most MAX_SKIP, so the first run is
        // not counted from the middle of a bar.
        int start = i;
        int skip = 0;

        while (matrix.get(start, rows) && start > 0 && skip++ < MAX_SKIP) start--;
        int counterPosition = 0;
        int patternStart = start;
        final int patternLength = guard.length;
        // A pixel extends the current run while its value differs from isWhite. With black false,
        // the first run is of set pixels, and the flag flips at every run boundary.
        boolean isWhite = black;

        int x = start;
        for (; x < columns; x++) {
            if (matrix.get(x, rows) ^ isWhite) {
                spec[counterPosition]++;
            } else {
                // All counters are full: test this window, then slide it by two runs.
                if (counterPosition == patternLength - 1) {
                    // Look for whole pattern
                    if (patternError(spec, guard, TOLERANCE_FACTOR) < MAX_ERROR_RATIO) return new int[]{patternStart, x};

                    // Drop the first two runs and shift the rest down
                    patternStart += spec[0] + spec[1];
                    // Dropping two runs, not one, keeps the first counter on the same pixel colour
                    // as the pattern's first element.
                    System.arraycopy(spec, 2, spec, 0, counterPosition - 1);
                    spec[counterPosition - 1] = 0;
                    spec[counterPosition] = 0;
                    counterPosition--;
                } else {
                    counterPosition++;
                }
                // The pixel that ended the previous run is the first pixel of the new one.
                spec[counterPosition] = 1;
                isWhite = !isWhite;
            }
        }
        // A guard that reaches the right edge is closed only by the end of the loop; x equals
        // columns here, so its last column is x - 1.
        return counterPosition == patternLength - 1 && patternError(spec, guard, TOLERANCE_FACTOR) < MAX_ERROR_RATIO
                ? new int[]{patternStart, x - 1} : null;
    }

    /**
     * Searches downwards from a row for the guard pattern and follows it over the following rows.
     *
     * @param matrix   the matrix to scan
     * @param startRow the number of rows in the matrix
     * @param endRow   the column at which row scans stop
     * @param row      the row to start the search at
     * @param column   the column to start row scans at
     * @param guard    the pattern to scan for
     * @return the four corner points of the pattern, all {@code null} if it spans too few rows
     */
    public static ResultPoint[] locatePattern(final BitMatrix matrix, final int startRow, final int endRow,
                                              int row, final int column, final int[] guard) {

        // startRow is the row limit and endRow the column limit. The corners come in the order
        // top-start, top-end, bottom-start, bottom-end.
        final ResultPoint[] points = new ResultPoint[4];
        final int[] section = new int[guard.length];
        int[] workingSection;
        int i = row;
        boolean verticalSpan = false;
        // Find the first row holding the guard
        while (i < startRow) {
            workingSection = scanRunBounds(matrix, column, i, endRow, false, guard, section);
            if (workingSection != null) {
                // Move up while the guard is still found
                while (i > 0) {
                    final int[] above = scanRunBounds(matrix, column, --i, endRow, false, guard, section);
                    if (above == null) {
                        i++;
                        break;
                    }
                    workingSection = above;
                }
                points[0] = new ResultPoint(workingSection[0], i);
                points[1] = new ResultPoint(workingSection[1], i);
                verticalSpan = true;
                break;
            }
            i += SEARCH_STEP;
        }
        int workingI = i + 1;
        // Follow the guard downwards
        if (verticalSpan) {
            // Each lower row is scanned from the current start column. A match is accepted only if
            // both bounds moved by less than TOLERANCE_PX, so by at most 4 pixels.
            workingSection = new int[]{(int) points[0].getX(), (int) points[1].getX()};
            int misses = 0;
            for (; workingI < startRow; workingI++) {
                final int[] below = scanRunBounds(matrix, workingSection[0], workingI, endRow, false, guard, section);
                if (below != null && Math.abs(workingSection[0] - below[0]) < TOLERANCE_PX && Math.abs(workingSection[1] - below[1]) < TOLERANCE_PX) {
                    workingSection = below;
                    misses = 0;
                } else {
                    // The 27th consecutive miss ends the search, with misses at 26.
                    if (misses > MAX_MISSES) break;
                    misses++;
                }
            }
            // Steps back over the trailing misses and the row that ended the loop, landing on the
            // last row where the guard matched, whether the loop broke or ran out of rows.
            workingI -= misses + 1;
            points[2] = new ResultPoint(workingSection[0], workingI);
            points[3] = new ResultPoint(workingSection[1], workingI);
        }
        // A span that is too short does not count as a pattern
        if (workingI - i < MIN_SPAN) Arrays.fill(points, null);
        return points;
    }

    /**
     * Scans around a row and column point for a likely barcode. If one is found, the points will
     * be assigned to the corresponding positions in the array, otherwise {@code null}s.
     *
     * @param matrix the matrix to scan
     * @param row    the row to begin the scan
     * @param column the column to begin the scan
     * @return the corner points of the start and stop patterns
     */
    public static ResultPoint[] locateCorners(final BitMatrix matrix, int row, int column) {

        final int rows = matrix.getHeight();
        final int columns = matrix.getWidth();
        final ResultPoint[] points = new ResultPoint[8];

        assignByIndex(points, locatePattern(matrix, rows, columns, row, column, START_PATTERN), LEFT_INDEXES);

        // The stop guard is searched from the start guard's top-right corner, to its right.
        // Without a start guard, the search begins at the original point.
        if (points[4] != null) {
            column = (int) points[4].getX();
            row = (int) points[4].getY();
        }

        assignByIndex(points, locatePattern(matrix, rows, columns, row, column, STOP_PATTERN), RIGHT_INDEXES);
        return points;
    }

    /**
     * Assigns the values according to the index order.
     *
     * @param target the array to fill
     * @param values the points to place
     * @param index  the target position of each value
     */
    public static void assignByIndex(final ResultPoint[] target, final ResultPoint[] values, final int[] index) {
        int i = 0;
        while (i < index.length) {
            // values must hold at least index.length points.
            target[index[i]] = values[i];
            i++;
        }
    }

    /**
     * Searches the {@code matrix} row by row for barcodes.
     *
     * @param tryHarder {@code true} to keep searching after the first barcode
     * @param matrix    matrix
     * @return a list of candidate corner sets
     */
    public static List<ResultPoint[]> findCandidates(final boolean tryHarder, final BitMatrix matrix) {

        int i = 0;
        int j = 0;
        final List<ResultPoint[]> validPoints = new ArrayList<>();
        boolean found = false;
        // The two corners of one guard are always set together.
        while (i < matrix.getHeight()) {
            final ResultPoint[] points = locateCorners(matrix, i, j);
            if (points[0] == null && points[3] == null) {
                // Nothing here: stop, or retry below the lowest barcode found so far
                if (!found) break;
                found = false;
                for (final ResultPoint[] point : validPoints) {
                    if (point[1] != null) i = (int) Math.max(i, point[1].getY());
                    if (point[3] != null) i = Math.max(i, (int) point[3].getY());
                }
                i += SEARCH_STEP;
                j = 0;
                continue;
            }
            found = true;
            validPoints.add(points);
            if (!tryHarder) break;
            // Continue from the end of the barcode just found
            if (points[2] != null) {
                j = (int) points[2].getX();
                i = (int) points[2].getY();
            } else {
                j = (int) points[4].getX();
                i = (int) points[4].getY();
            }
        }
        return validPoints;
    }

    /** Scans the source's matrix, and a flipped copy of it if nothing is found, for corner sets. */
    public static DetectionResult detect(final BitmapSource source, final Map<DecodeHint, ?> hints, final boolean tryHarder) throws NotFoundError {

        BitMatrix matrix = source.getMatrix();
        List<ResultPoint[]> validPoints = findCandidates(tryHarder, matrix);

        // Nothing found: retry on a flipped copy
        if (validPoints.isEmpty()) {
            // The flip is applied to a clone rather than to the source's matrix. The result
            // carries the matrix the points were found in, so after a retry they refer to the
            // flipped one.
            matrix = matrix.clone();
            matrix.flip();
            validPoints = findCandidates(tryHarder, matrix);
        }

        return new DetectionResult(matrix, validPoints);
    }
}
