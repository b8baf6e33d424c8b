/*
 * A 2D point whose coordinates live in a native object; init creates it, the getters read from
 * native code, release frees it, and the Companion converts to and from android.graphics.Point.
 */
package com.renrovel.HWSDK;

import android.graphics.Point;

import unnamed.HWRetainedByNative;
import unnamed.NativeGetter;

@HWRetainedByNative
public final class HWPoint {
    public static final Companion Companion = new Companion();
    private long nativePointer;
    private double x;
    private double y;

    private HWPoint() {
    }

    public static final native HWPoint init(double x, double y);

    @NativeGetter
    public final native double getX();

    @NativeGetter
    public final native double getY();

    /**
     * Frees the native object; the getters are not meant to be used after this.
     */
    public final native void release();

    public static final class Companion {
        private Companion() {
        }

        public final HWPoint fromPoint(Point point) {
            return HWPoint.Companion.init(point.x, point.y);
        }

        public final HWPoint init(double x, double y) {
            return HWPoint.init(x, y);
        }

        /**
         * The casts truncate toward zero, so 3.9 becomes 3 and -2.7 becomes -2.
         */
        public final Point toPoint(HWPoint hwPoint) {
            return new Point((int) hwPoint.getX(), (int) hwPoint.getY());
        }
    }
}
