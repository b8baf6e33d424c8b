/*
 * Geometry helpers, reached through the Companion singleton, decide whether a map line lies on
 * screen. A line is an HWGeoLine with start and end GeoPoints, using longitude as x and latitude
 * as y. In each check the second line stands for the screen, given as two opposite corners.
 * isLineWithoutScreen does a cheap bounding-box rejection, isLineTouchScreen tests the four screen
 * edges through linesTouching, and convertHWGeoLineToRect projects a line to pixels with an
 * osmdroid Projection.
 */
package com.renrovel.HWSDK;

import android.graphics.Point;
import android.graphics.Rect;

import androidx.annotation.NonNull;

import org.osmdroid.util.GeoPoint;
import org.osmdroid.views.Projection;

import kotlin.jvm.internal.Intrinsics;

import unnamed.DefaultConstructorMarker;

public final class UtilsImage {
   @NonNull
   public static final UtilsImage.Companion Companion = new UtilsImage.Companion((DefaultConstructorMarker)null);

   public static final class Companion {
      private Companion() {
      }

      /**
       * Projects the start and end points to pixels and uses them directly as left, top, right and
       * bottom. Rect does not reorder them, so a line running right-to-left or bottom-to-top gives
       * a negative width or height.
       */
      @NonNull
      public final Rect convertHWGeoLineToRect(@NonNull Projection projection, @NonNull HWGeoLine hwGeoLine) {
         Intrinsics.checkNotNullParameter(projection, "pj");
         Intrinsics.checkNotNullParameter(hwGeoLine, "hwGeoLine");
         int startX = projection.toPixels(hwGeoLine.getStartXY(), new Point()).x;
         int startY = projection.toPixels(hwGeoLine.getStartXY(), new Point()).y;
         int endX = projection.toPixels(hwGeoLine.getEndXY(), new Point()).x;
         int endY = projection.toPixels(hwGeoLine.getEndXY(), new Point()).y;
         return new Rect(startX, startY, endX, endY);
      }

      // Checks the line against each of the four edges of the screen rectangle.
      public final boolean isLineTouchScreen(@NonNull HWGeoLine line1, @NonNull HWGeoLine line2) {
         Intrinsics.checkNotNullParameter(line1, "hwGeoLine");
         Intrinsics.checkNotNullParameter(line2, "limitsScreen");
         // Every endpoint is checked for null, so a line with a missing point throws instead of
         // returning false.
         GeoPoint lineStart = line1.getStartXY();
         Intrinsics.checkNotNull(lineStart);
         double lineStartX = lineStart.getLongitude();
         GeoPoint lineStartForY = line1.getStartXY();
         Intrinsics.checkNotNull(lineStartForY);
         double lineStartY = lineStartForY.getLatitude();
         GeoPoint lineEnd = line1.getEndXY();
         Intrinsics.checkNotNull(lineEnd);
         double lineEndX = lineEnd.getLongitude();
         GeoPoint lineEndForY = line1.getEndXY();
         Intrinsics.checkNotNull(lineEndForY);
         double lineEndY = lineEndForY.getLatitude();
         GeoPoint screenStart = line2.getStartXY();
         Intrinsics.checkNotNull(screenStart);
         double screenStartX = screenStart.getLongitude();
         GeoPoint screenStartForY = line2.getStartXY();
         Intrinsics.checkNotNull(screenStartForY);
         double screenStartY = screenStartForY.getLatitude();
         GeoPoint screenEnd = line2.getEndXY();
         Intrinsics.checkNotNull(screenEnd);
         double screenEndX = screenEnd.getLongitude();
         GeoPoint screenEndForY = line2.getEndXY();
         Intrinsics.checkNotNull(screenEndForY);
         double screenEndY = screenEndForY.getLatitude();
         // The edges are tried in turn: y = screenStartY, then x = screenEndX, then y =
         // screenEndY, then x = screenStartX. The first edge that is hit ends the check.
         if (this.linesTouching(lineStartX, lineStartY, lineEndX, lineEndY, screenStartX, screenStartY, screenEndX, screenStartY)) {
            return true;
         } else if (this.linesTouching(lineStartX, lineStartY, lineEndX, lineEndY, screenEndX, screenStartY, screenEndX, screenEndY)) {
            return true;
         } else if (this.linesTouching(lineStartX, lineStartY, lineEndX, lineEndY, screenEndX, screenEndY, screenStartX, screenEndY)) {
            return true;
         } else {
            // Only edge crossings count. A line lying wholly inside the rectangle crosses no edge,
            // so it yields false here, while isLineWithoutScreen also returns false for it.
            return this.linesTouching(lineStartX, lineStartY, lineEndX, lineEndY, screenStartX, screenEndY, screenStartX, screenStartY);
         }
      }

      // True when the line's bounding box lies entirely outside the screen bounds.
      public final boolean isLineWithoutScreen(@NonNull HWGeoLine line1, @NonNull HWGeoLine line2) {
         Intrinsics.checkNotNullParameter(line1, "hwGeoLine");
         Intrinsics.checkNotNullParameter(line2, "limitsScreen");
         GeoPoint lineStart = line1.getStartXY();
         Intrinsics.checkNotNull(lineStart);
         double lineStartX = lineStart.getLongitude();
         GeoPoint lineEnd = line1.getEndXY();
         Intrinsics.checkNotNull(lineEnd);
         // Min and max are taken per axis, so the result does not depend on which endpoint is the
         // start or which screen corner comes first.
         double lineMaxX = Math.max(lineStartX, lineEnd.getLongitude());
         GeoPoint lineStart1 = line1.getStartXY();
         Intrinsics.checkNotNull(lineStart1);
         double lineStartX1 = lineStart1.getLongitude();
         GeoPoint lineEnd1 = line1.getEndXY();
         Intrinsics.checkNotNull(lineEnd1);
         double lineMinX = Math.min(lineStartX1, lineEnd1.getLongitude());
         GeoPoint lineStart2 = line1.getStartXY();
         Intrinsics.checkNotNull(lineStart2);
         double lineStartY = lineStart2.getLatitude();
         GeoPoint lineEnd2 = line1.getEndXY();
         Intrinsics.checkNotNull(lineEnd2);
         double lineMaxY = Math.max(lineStartY, lineEnd2.getLatitude());
         GeoPoint lineStart3 = line1.getStartXY();
         Intrinsics.checkNotNull(lineStart3);
         double lineStartY1 = lineStart3.getLatitude();
         GeoPoint lineEnd3 = line1.getEndXY();
         Intrinsics.checkNotNull(lineEnd3);
         double lineMinY = Math.min(lineStartY1, lineEnd3.getLatitude());
         GeoPoint screenStart = line2.getStartXY();
         Intrinsics.checkNotNull(screenStart);
         double screenStartX = screenStart.getLongitude();
         GeoPoint screenEnd = line2.getEndXY();
         Intrinsics.checkNotNull(screenEnd);
         double screenMaxX = Math.max(screenStartX, screenEnd.getLongitude());
         GeoPoint screenStart1 = line2.getStartXY();
         Intrinsics.checkNotNull(screenStart1);
         double screenStartX1 = screenStart1.getLongitude();
         GeoPoint screenEnd1 = line2.getEndXY();
         Intrinsics.checkNotNull(screenEnd1);
         double screenMinX = Math.min(screenStartX1, screenEnd1.getLongitude());
         GeoPoint screenStart2 = line2.getStartXY();
         Intrinsics.checkNotNull(screenStart2);
         double screenStartY = screenStart2.getLatitude();
         GeoPoint screenEnd2 = line2.getEndXY();
         Intrinsics.checkNotNull(screenEnd2);
         double screenMaxY = Math.max(screenStartY, screenEnd2.getLatitude());
         GeoPoint screenStart3 = line2.getStartXY();
         Intrinsics.checkNotNull(screenStart3);
         double screenStartY1 = screenStart3.getLatitude();
         GeoPoint screenEnd3 = line2.getEndXY();
         Intrinsics.checkNotNull(screenEnd3);
         double screenMinY = Math.min(screenStartY1, screenEnd3.getLatitude());
         // The comparisons are strict, so a box that only meets the screen border counts as
         // inside. Example: line longitudes 10 to 12 against screen 13 to 15 give lineMaxX 12 <
         // screenMinX 13, so the result is true. A false result does not prove the line crosses
         // the screen, because a diagonal line can have an overlapping box and still miss it.
         if (lineMaxX < screenMinX) {
            return true;
         } else if (lineMinX > screenMaxX) {
            return true;
         } else if (lineMaxY < screenMinY) {
            return true;
         } else {
            return lineMinY > screenMaxY;
         }
      }

      /**
       * Treats both segments as parametric lines. ratioA is where the crossing falls along the
       * first segment and ratioB along the second, each running from 0 at the start to 1 at the
       * end. Both ratios in [0, 1] means the segments meet, endpoints included.
       */
      public final boolean linesTouching(double startX1, double startY1, double endX1, double endY1, double startX2, double startY2, double endX2, double endY2) {
         double deltaX1 = endX1 - startX1;
         double deltaY2 = endY2 - startY2;
         double deltaY1 = endY1 - startY1;
         double deltaX2 = endX2 - startX2;
         // Cross product of the two direction vectors. It is exactly zero when the segments are
         // parallel or when either segment has zero length.
         double denominator = deltaX1 * deltaY2 - deltaY1 * deltaX2;
         double offsetY = startY1 - startY2;
         double offsetX = startX1 - startX2;
         double numeratorA = deltaX2 * offsetY - deltaY2 * offsetX;
         double numeratorB = offsetY * deltaX1 - offsetX * deltaY1;
         boolean parallel;
         if (denominator == 0.0D) {
            parallel = true;
         } else {
            parallel = false;
         }

         if (parallel) {
            // Parallel segments count as touching only when they are collinear
            return numeratorA == 0.0D && numeratorB == 0.0D;
         } else {
            // Example: (0,0)-(2,2) against (0,2)-(2,0) gives denominator -8, numeratorA -4 and
            // numeratorB -4. Both ratios are 0.5, so the segments meet at (1,1).
            double ratioA = numeratorA / denominator;
            double ratioB = numeratorB / denominator;
            return ratioA >= 0.0D && ratioA <= 1.0D && ratioB >= 0.0D && ratioB <= 1.0D;
         }
      }

      public Companion(DefaultConstructorMarker marker) {
         this();
      }
   }
}
