/*
 * Locates a code in a binary image and resamples it into a module grid. detect takes four corner
 * points from the FinderPatternFinder built in the constructor and counts colour changes along
 * each side with sizeOfBlackWhiteBlackRun. The two sides with the fewest changes yield three
 * reference corners and a fourth corner. detect then estimates the grid size from change counts,
 * may move the fourth corner with one of two alignment searches, and passes all four points to
 * sampleModuleGrid. The image field is shared by the change counting, the bounds check and the
 * sampling.
 */
package unnamed;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class QrCodeDetector {

  public final BitMatrix image;
  public final FinderPatternFinder finderPatternFinder;

  public QrCodeDetector(BitMatrix image) throws NotFoundError {
    this.image = image;
    this.finderPatternFinder = new FinderPatternFinder(image);
  }

  /**
   * An absent key is stored as 1 and an existing count is raised by one; detect relies on a shared
   * corner reaching 2.
   */
  public static void incrementCount(Map<ResultPoint, Integer> table, ResultPoint key) {
    Integer value = table.get(key);
    table.put(key, value == null ? 1 : value + 1);
  }

  public static BitMatrix sampleModuleGrid(BitMatrix image,
                                              ResultPoint topLeft,
                                              ResultPoint topRight,
                                              ResultPoint bottomLeft,
                                              ResultPoint bottomRight,
                                              int dimensionX,
                                              int dimensionY) throws NotFoundError {

    // Grid corners sit at module centres half a unit inside each edge, so for dimensionX 22 the
    // right column is at 21.5; the source points follow in the order topLeft, bottomRight,
    // bottomLeft, topRight rather than the parameter order.
    PerspectiveTransform transform = PerspectiveTransform.create();
    return transform.sampleGrid(
            image,
            dimensionX,
            dimensionY,
            0.5F,
            0.5F,
            dimensionX - 0.5F,
            0.5F,
            dimensionX - 0.5F,
            dimensionY - 0.5F,
            0.5F,
            dimensionY - 0.5F,
            topLeft.getX(),
            topLeft.getY(),
            bottomRight.getX(),
            bottomRight.getY(),
            bottomLeft.getX(),
            bottomLeft.getY(),
            topRight.getX(),
            topRight.getY());
  }

  public final ResultPoint findAlignmentInRegion(ResultPoint p1,
                                            ResultPoint p2,
                                            ResultPoint p3,
                                            ResultPoint p4,
                                            int moduleSize) {

    // c1 continues the direction p3 to p4 beyond p4 by distance(p1,p2)/moduleSize, and c2
    // continues p2 to p4 by distance(p1,p3)/moduleSize; e.g. distance 100 and moduleSize 20 give
    // dx1 5, and with p3 at (10,50) and p4 at (60,50) the unit direction is (1,0), so c1 is
    // (65,50).
    float dx1 = (float) computeDimension(p1, p2) / moduleSize;
    ResultPoint c1 = new ResultPoint(p4.getX() + (p4.getX() - p3.getX()) / (float) computeDimension(p3, p4) * dx1,
            p4.getY() + (p4.getY() - p3.getY()) / (float) computeDimension(p3, p4) * dx1);
    float dx2 = (float) computeDimension(p1, p3) / moduleSize;
    ResultPoint c2 = new ResultPoint(p4.getX() + (p4.getX() - p2.getX()) / (float) computeDimension(p2, p4) * dx2,
            p4.getY() + (p4.getY() - p2.getY()) / (float) computeDimension(p2, p4) * dx2);

    // A candidate outside the image is dropped; if p3 and p4 round to zero distance, the float
    // division yields NaN or infinity, which the check also rejects. Null comes back only when
    // both candidates fail.
    if (!isValidPoint(c1)) {
      return isValidPoint(c2) ? c2 : null;
    } else if (!isValidPoint(c2)) {
      return c1;
    }

    // With both inside, the candidate whose change counts from p3 and from p2 differ least wins,
    // and a tie keeps c1.
    int t1 = Math.abs(sizeOfBlackWhiteBlackRun(p3, c1).getTransitions() - sizeOfBlackWhiteBlackRun(p2, c1).getTransitions());
    int t2 = Math.abs(sizeOfBlackWhiteBlackRun(p3, c2).getTransitions() - sizeOfBlackWhiteBlackRun(p2, c2).getTransitions());

    return t1 <= t2 ? c1 : c2;
  }

  public final ResultPoint findAlignmentInRegionSized(ResultPoint topLeft,
                                                 ResultPoint topRight,
                                                 ResultPoint bottomLeft,
                                                 ResultPoint bottomRight,
                                                 int dimensionX,
                                                 int dimensionY) {
    // The projection matches findAlignmentInRegion, but each step is the side length divided by
    // the expected module count dimensionX or dimensionY instead of one module size.
    float topLeftDimensionX = ((float) computeDimension(topLeft, topRight)) / dimensionX;
    ResultPoint corner1 = new ResultPoint(
            bottomRight.getX() + (bottomRight.getX() - bottomLeft.getX()) / (float) computeDimension(bottomLeft, bottomRight) * topLeftDimensionX,
            bottomRight.getY() + (bottomRight.getY() - bottomLeft.getY()) / (float) computeDimension(bottomLeft, bottomRight) * topLeftDimensionX
    );
    float topLeftDimensionY = ((float) computeDimension(topLeft, bottomLeft)) / dimensionY;
    ResultPoint corner2 = new ResultPoint(
            bottomRight.getX() + (bottomRight.getX() - topRight.getX()) / (float) computeDimension(topRight, bottomRight) * topLeftDimensionY,
            bottomRight.getY() + (bottomRight.getY() - topRight.getY()) / (float) computeDimension(topRight, bottomRight) * topLeftDimensionY
    );

    if (!isValidPoint(corner1)) {
      return isValidPoint(corner2) ? corner2 : null;
    } else if (!isValidPoint(corner2)) {
      return corner1;
    }

    // Quality is the total deviation of measured counts from the expected dimensions; expected 20
    // and 24 with counts 19 and 25 score 2. The lower score wins, and a tie keeps corner1.
    int corner1Quality = Math.abs(dimensionX - sizeOfBlackWhiteBlackRun(bottomLeft, corner1).getTransitions()) +
            Math.abs(dimensionY - sizeOfBlackWhiteBlackRun(topRight, corner1).getTransitions());
    int corner2Quality = Math.abs(dimensionX - sizeOfBlackWhiteBlackRun(bottomLeft, corner2).getTransitions()) +
            Math.abs(dimensionY - sizeOfBlackWhiteBlackRun(topRight, corner2).getTransitions());

    return corner1Quality <= corner2Quality ? corner1 : corner2;
  }

  public DetectorResult detect() throws NotFoundError {
    // find must supply at least four points, or the indexing below throws
    // ArrayIndexOutOfBoundsException.
    ResultPoint[] regionPoints = finderPatternFinder.find();
    ResultPoint topLeft = regionPoints[0];
    ResultPoint topRight = regionPoints[1];
    ResultPoint bottomLeft = regionPoints[2];
    ResultPoint bottomRight = regionPoints[3];

    final List<Transition> transitions = new ArrayList<>(4);
    transitions.add(sizeOfBlackWhiteBlackRun(topLeft, topRight));
    transitions.add(sizeOfBlackWhiteBlackRun(topLeft, bottomLeft));
    transitions.add(sizeOfBlackWhiteBlackRun(topRight, bottomRight));
    transitions.add(sizeOfBlackWhiteBlackRun(bottomLeft, bottomRight));
    // The comparator sorts by ascending change count, so longest holds the side with the fewest
    // changes and second the next fewest.
    Collections.sort(transitions, new TransitionComparator());

    Transition longest = transitions.get(0);
    Transition second = transitions.get(1);
    Map<ResultPoint, Integer> unique = new HashMap<>();
    // If the two sides meet at a corner, that corner is counted twice and the map has three keys;
    // two opposite sides give four keys, each counted once.
    incrementCount(unique, longest.getPointA());
    incrementCount(unique, longest.getPointB());
    incrementCount(unique, second.getPointA());
    incrementCount(unique, second.getPointB());
    ResultPoint outlier = null;
    ResultPoint qrEdge1 = null;
    ResultPoint qrEdge2 = null;
    // The count-2 corner becomes qrEdge1; of the count-1 corners, the first met in HashMap order
    // becomes qrEdge2 and any later one overwrites outlier, so their placing depends on iteration
    // order.
    for (Map.Entry<ResultPoint, Integer> value : unique.entrySet()) {
      ResultPoint point = value.getKey();
      if (value.getValue() == 2) {
        qrEdge1 = point;
      } else if (qrEdge2 == null) {
        qrEdge2 = point;
      } else {
        outlier = point;
      }
    }

    // Opposite sides leave qrEdge1 unset, and fewer than three distinct corners leave outlier
    // unset; either ends detection with NotFoundError.
    if (outlier == null || qrEdge1 == null || qrEdge2 == null) {
      throw NotFoundError.getInstance();
    }

    ResultPoint[] points = new ResultPoint[3];
    points[0] = qrEdge2;
    points[1] = qrEdge1;
    points[2] = outlier;
    // After this call the slots are read as topLeft2, topRight2 and bottomLeft2.
    ResultPoint.orderBestPatterns(points);
    ResultPoint bottomLeft2 = points[2];
    ResultPoint topLeft2 = points[0];
    ResultPoint topRight2 = points[1];

    // Pick the corner that is not part of the two edges with the fewest transitions
    if (unique.containsKey(topLeft)) {
      // The map keys are the very objects find returned, so these lookups match; if the low-change
      // sides were topLeft–topRight and topLeft–bottomLeft, all three are keys and bottomRight
      // replaces topLeft, while a topLeft that is not a key is already the fourth corner and
      // stays.
      topLeft = unique.containsKey(topRight)
              ? unique.containsKey(bottomLeft) ? bottomRight : bottomLeft : topRight;
    }

    // From here topLeft names the fourth corner; both counts run to it from bottomLeft2 and from
    // topLeft2.
    int transitionsTopLeftToBottomRight = sizeOfBlackWhiteBlackRun(bottomLeft2, topLeft).getTransitions();
    int transitionsBottomLeftToTopRight = sizeOfBlackWhiteBlackRun(topLeft2, topLeft).getTransitions();
    // Odd counts are rounded up to even and then 2 is added, so 17 becomes 18 then 20, while 20
    // becomes 22.
    if ((transitionsTopLeftToBottomRight & 0x01) == 1) {
      transitionsTopLeftToBottomRight += 1;
    }
    if ((transitionsBottomLeftToTopRight & 0x01) == 1) {
      transitionsBottomLeftToTopRight += 1;
    }

    transitionsTopLeftToBottomRight += 2;
    transitionsBottomLeftToTopRight += 2;

    int dimension;
    // Both cross-multiplied tests hold only when the counts are within a ratio of 7 to 4; 20 and
    // 22 pass (80 < 154, 88 < 140) and take the square branch, while 20 and 40 fail (160 is not
    // below 140) and take the rectangular one.
    if (transitionsTopLeftToBottomRight * 4 < transitionsBottomLeftToTopRight * 7 &&
            transitionsBottomLeftToTopRight * 4 < transitionsTopLeftToBottomRight * 7) {

      // The smaller count is passed as moduleSize, so each projection step is a side length
      // divided by it.
      int smaller = Math.min(transitionsBottomLeftToTopRight, transitionsTopLeftToBottomRight);
      ResultPoint corr = findAlignmentInRegion(topRight2, topLeft2, bottomLeft2, topLeft, smaller);
      if (corr != null) {
        topLeft = corr;
      }

      // The counts are taken again because topLeft may just have moved to the alignment result.
      int transitionsBottomLeftToTopLeft = sizeOfBlackWhiteBlackRun(bottomLeft2, topLeft).getTransitions();
      int transitionsTopRightToTopLeft = sizeOfBlackWhiteBlackRun(topLeft2, topLeft).getTransitions();

      // One is added to the larger count and an odd result rounded up, so a maximum of 20 gives 21
      // then 22, used for both grid sides.
      dimension = 1 + Math.max(transitionsBottomLeftToTopLeft, transitionsTopRightToTopLeft);
      if ((dimension & 0x01) == 1) {
        dimension += 1;
      }

      BitMatrix bits = sampleModuleGrid(
              image,
              bottomLeft2,
              topRight2,
              topLeft2,
              topLeft,
              dimension,
              dimension
      );

      // The returned points keep the order of the sampling arguments.
      return new DetectorResult(bits, new ResultPoint[] { bottomLeft2, topRight2, topLeft2, topLeft });
    } else {
      // The padded counts from above serve as the expected module counts along each direction.
      ResultPoint corr = findAlignmentInRegionSized(topRight2, topLeft2, bottomLeft2, topLeft, transitionsTopLeftToBottomRight, transitionsBottomLeftToTopRight);
      if (corr != null) {
        topLeft = corr;
      }

      int transitionsBottomLeftToTopLeft = sizeOfBlackWhiteBlackRun(bottomLeft2, topLeft).getTransitions();
      int transitionsTopRightToTopLeft = sizeOfBlackWhiteBlackRun(topLeft2, topLeft).getTransitions();

      // Each axis keeps its own count, rounded up to even with no extra padding, so 19 and 30 give
      // a 20 by 30 grid.
      int dimensionX = (transitionsBottomLeftToTopLeft & 0x01) == 1 ? transitionsBottomLeftToTopLeft + 1 : transitionsBottomLeftToTopLeft;
      int dimensionY = (transitionsTopRightToTopLeft & 0x01) == 1 ? transitionsTopRightToTopLeft + 1 : transitionsTopRightToTopLeft;

      BitMatrix bits = sampleModuleGrid(
              image,
              bottomLeft2,
              topRight2,
              topLeft2,
              topLeft,
              dimensionX,
              dimensionY
      );

      return new DetectorResult(bits, new ResultPoint[] { bottomLeft2, topRight2, topLeft2, topLeft });
    }
  }

  public final Transition sizeOfBlackWhiteBlackRun(ResultPoint pointA, ResultPoint pointB) {
    // Walks a Bresenham line from pointA toward pointB over truncated pixel coordinates and counts
    // every colour change between neighbouring pixels, in either direction; black, black, white,
    // white, black yields 2.
    int pixel1X = (int) pointA.getX();
    int pixel1Y = (int) pointA.getY();
    int pixel2X = (int) pointB.getX();
    int pixel2Y = (int) pointB.getY();
    int blackTransitions = 0;
    // For a steep line the coordinates are swapped so x always runs along the longer axis; each
    // image.get call swaps them back when reading.
    final boolean steep = Math.abs(pixel2Y - pixel1Y) > Math.abs(pixel2X - pixel1X);
    int x = pixel1X;
    int y = pixel1Y;

    int xStep;
    int yStep;
    if (steep) {
      x = pixel1Y;
      y = pixel1X;
      int p = pixel2Y;
      int dy = pixel2X;
      pixel2X = p;
      pixel2Y = dy;
    }

    int xRange = Math.abs(pixel2X - x);
    int yRange = Math.abs(pixel2Y - y);
    // The error term starts at minus half the major range and grows by the minor range each step;
    // once positive, y advances and the major range is subtracted.
    int error = -xRange / 2;

    if (y < pixel2Y) {
      yStep = 1;
    } else {
      yStep = -1;
    }

    if(x < pixel2X) {
      xStep = 1;
    } else {
      xStep = -1;
    }

    // The start pixel is read here and again on the first pass, so it never counts as a change.
    boolean currentPixel = this.image.get(steep ? y : x, steep ? x : y);

    // The loop stops before reading the pixel at pointB's major coordinate, so identical endpoints
    // give 0; it also breaks once y has reached the end row and would step past it.
    for(; x != pixel2X; x += xStep) {
      boolean mirrorPixel = this.image.get(steep ? y : x, steep ? x : y );
      if (mirrorPixel != currentPixel) {
        ++blackTransitions;
        currentPixel = mirrorPixel;
      }

      error += yRange;
      if (error > 0) {
        if (y == pixel2Y) {
          break;
        }
        y += yStep;
        error -= xRange;
      }
    }

    return new Transition(pointA, pointB, blackTransitions);

  }

  public static int computeDimension(ResultPoint from, ResultPoint to) {
    // Rounds the ResultPoint.distance value through MathUtils.round; the alignment searches divide
    // by this integer.
    return MathUtils.round(ResultPoint.distance(from, to));
  }

  public final boolean isValidPoint(ResultPoint point) {
    // x may be 0 but y must be strictly positive, and both must stay below the image width and
    // height.
    return point.getX() >= 0 && point.getX() < image.getWidth()
            && point.getY() > 0 && point.getY() < image.getHeight();
  }

  /**
   * Immutable record of a measured segment: its two endpoints and its change count, which toString
   * joins as pointA/pointB/count.
   */
  public static final class Transition {
    public final ResultPoint pointA;
    public final ResultPoint pointB;
    public final int transitions;

    public Transition(ResultPoint pointA, ResultPoint pointB, int transitions) {
      this.pointA = pointA;
      this.pointB = pointB;
      this.transitions = transitions;
    }

    public ResultPoint getPointA() {
      return pointA;
    }

    public ResultPoint getPointB() {
      return pointB;
    }

    public int getTransitions() {
      return transitions;
    }

    @Override
    public String toString() {
      return String.valueOf(pointA) + '/' + pointB + '/' + this.transitions;
    }
  }

  public final static class TransitionComparator implements Serializable, Comparator<Transition> {
    public TransitionComparator() {
    }

    @Override
    public int compare(Transition first, Transition second) {
      // Sorts by ascending change count; for counts from sizeOfBlackWhiteBlackRun, which are never
      // negative, the subtraction cannot overflow.
      return first.getTransitions() - second.getTransitions();
    }
  }
}
