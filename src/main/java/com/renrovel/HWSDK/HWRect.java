/*
 * Rectangle held natively as a point and a size, with conversion to and from android.graphics.Rect
 * in its Companion. fromRect stores the Rect's center and its dimensions, and toRect rebuilds the
 * edges from those values. For even widths and heights the two conversions round-trip exactly.
 */
package com.renrovel.HWSDK;

import android.graphics.Rect;

import androidx.annotation.NonNull;

import kotlin.jvm.internal.Intrinsics;

import unnamed.SwiftProperty;
import unnamed.SwiftFactory;
import unnamed.SwiftExport;
import unnamed.DefaultConstructorMarker;

@SwiftExport public final class HWRect {

    /**
     * The Companion init forwards here, and fromRect calls this with a center point rather than a
     * corner.
     */
    @SwiftFactory public static final native @NonNull HWRect init(double x, double y, double w, double h);

    @SwiftProperty public final native @NonNull HWPoint getPoint();
    @SwiftProperty public final native @NonNull HWSize getSize();

    public final native void release();

    public static final @NonNull Companion Companion = new Companion(null);

    public static final class Companion {

        private Companion() {}

        public Companion(DefaultConstructorMarker marker) {
            this();
        }

        @SwiftFactory public final @NonNull HWRect init(double x, double y, double w, double h) { return HWRect.init(x, y, w, h); }

        public final @NonNull HWRect fromRect(@NonNull Rect rect) {
            Intrinsics.checkNotNullParameter(rect, "rect");
            // centerX and centerY are the integer (left+right)>>1, so Rect(10,20,30,60) becomes
            // center (20,40) with size 20x40.
            return HWRect.Companion.init(rect.centerX(), rect.centerY(), rect.width(), rect.height());
        }

        // The point is the rectangle's center.
        public final @NonNull Rect toRect(@NonNull HWRect hwRect) {
            Intrinsics.checkNotNullParameter(hwRect, "hwRect");
            // Each edge is the center minus or plus half the size, truncated toward zero by the
            // int cast. Center (20,40) with size 20x40 gives Rect(10,20,30,60), while x=2 with w=5
            // gives left 0 and right 4.
            return new Rect((int) (hwRect.getPoint().getX() - hwRect.getSize().getW() / 2.0), (int) (hwRect.getPoint().getY() - hwRect.getSize().getH() / 2.0),
                    (int) (hwRect.getPoint().getX() + hwRect.getSize().getW() / 2.0), (int) (hwRect.getPoint().getY() + hwRect.getSize().getH() / 2.0));
        }

    }

    private HWRect() {}

    private long nativePointer;

    private @NonNull HWPoint point;
    private @NonNull HWSize size;
}
