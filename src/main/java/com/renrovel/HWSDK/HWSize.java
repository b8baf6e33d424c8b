/*
 * Width and height pair made by native code through init. w and h are read through native getters.
 * Companion.init forwards to the static init.
 */
package com.renrovel.HWSDK;

import androidx.annotation.NonNull;

import unnamed.Getter;
import unnamed.Bridged;
import unnamed.ExposedStatic;
import unnamed.DefaultConstructorMarker;

@Bridged
public final class HWSize {
    private double w;

    private double h;

    @NonNull
    public static final Companion Companion = new Companion(null);

    private long nativePointer;

    /**
     * Private, so init is the only way to get an HWSize from Java.
     */
    private HWSize() {
    }

    @Getter
    public final native double getW();

    @Getter
    public final native double getH();

    public final native void release();

    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }

        /**
         * Forwards both doubles unchanged; the result is marked non-null.
         */
        @ExposedStatic
        @NonNull
        public final HWSize init(double width, double height) {
            return HWSize.init(width, height);
        }
    }

    @ExposedStatic
    @NonNull
    public static final native HWSize init(double width, double height);
}
