/*
 * Computes the axis-aligned integer bounds of a rectangle rotated by an angle in degrees around a
 * point. rotateRect rotates all four corners with the standard rotation formula, then takes the
 * floor of the smallest and the ceiling of the largest coordinate on each axis, converted through
 * RoundUtils.round. rotateAroundCenter and rotateAroundPoint only choose the origin. A null dst
 * gets a new Rect; otherwise dst is overwritten and returned. Since every corner is computed
 * before dst is written, dst may be the source itself.
 */
package unnamed;

import android.graphics.Point;
import android.graphics.Rect;

public class RectRotation {

    /**
     * Fixed conversion factors; rotateRect uses degreesToRadians.
     */
    @Deprecated
    public static final double radiansToDegrees = 57.29577951308232,
            degreesToRadians = 0.017453292519943295;



    /**
     * Example: Rect(0,0,2,2) rotated 45 degrees around its center (1,1) moves its corners to about
     * (1,-0.41), (2.41,1), (-0.41,1) and (1,2.41). Floor and ceiling then give the bounds
     * -1,-1,3,3 before RoundUtils.round.
     */
    public static final Rect rotateRect(Rect source, int originX, int originY, float degrees, Rect dst){

        if(dst == null){
            dst = new Rect();
        }

        final double rad = degrees * degreesToRadians;
        final double cosR = Math.cos(rad);
        final double sinR = Math.sin(rad);

        final double
            leftTopX = originX + cosR * (source.left - originX) -
            (source.top - originY) * sinR,
        leftTopY = originY + sinR * (source.left - originX) +
            (source.top - originY) * cosR,

        rightTopX = originX + cosR * (source.right - originX) -
            (source.top - originY) * sinR,
        rightTopY = originY + sinR * (source.right - originX) +
            (source.top - originY) * cosR,

        leftBottomX = originX + cosR * (source.left - originX) -
            (source.bottom - originY) * sinR,
        leftBottomY = originY + sinR * (source.left - originX) +
            (source.bottom - originY) * cosR,

        rightBottomX = originX + cosR * (source.right - originX) -
            (source.bottom - originY) * sinR,
        rightBottomY = originY + sinR * (source.right - originX) +
            (source.bottom - originY) * cosR;


        // Rounding outward with floor for the minimums and ceil for the maximums keeps every
        // rotated corner inside dst.
        dst.left = RoundUtils.round(floorOfMin(leftTopX, rightTopX, leftBottomX, rightBottomX));
        dst.top = RoundUtils.round(floorOfMin(leftTopY, rightTopY, leftBottomY, rightBottomY));
        dst.right = RoundUtils.round(ceilOfMax(leftTopX, rightTopX, leftBottomX, rightBottomX));
        dst.bottom = RoundUtils.round(ceilOfMax(leftTopY, rightTopY, leftBottomY, rightBottomY));


        return dst;
    }

    public static double ceilOfMax(double a, double b, double c, double d){
        return Math.ceil(Math.max(
            Math.max(a, b),
            Math.max(c, d)
        ));
    }

    public static double floorOfMin(double a, double b, double c, double d){
        return Math.floor(Math.min(
            Math.min(a, b),
            Math.min(c, d)
        ));
    }

    public static final Rect rotateAroundCenter(Rect source, float degrees, Rect dst){

        // Rect.centerX and centerY are integer midpoints computed as (left+right)>>1, so an odd
        // width or height puts the pivot half a pixel before the true center.
        final int centerX = source.centerX();
        final int centerY = source.centerY();

        return rotateRect(source, centerX, centerY, degrees, dst);
    }

    public static final Rect rotateAroundPoint(Rect source, Point point, float degrees, Rect dst){
        return rotateRect(source, point.x, point.y, degrees, dst);
    }

}
