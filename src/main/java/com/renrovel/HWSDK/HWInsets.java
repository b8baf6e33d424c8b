/*
 * Builds native padding values for a view from four doubles; the instance holds only
 * nativePointer, and Companion.init forwards to the native init.
 */
package com.renrovel.HWSDK;

import androidx.annotation.NonNull;

import unnamed.AnyObj;
import unnamed.CStruct;
import unnamed.DefaultConstructorMarker;

/**
 * Insets describes padding inside view from external sources
 */
@CStruct
public final class HWInsets {
    @NonNull
    public static final HWInsets.Companion Companion = new HWInsets.Companion((DefaultConstructorMarker) null);

    private HWInsets() {
    }

    private long nativePointer;

    @AnyObj
    @NonNull
    public static final native HWInsets init(double top, double left, double bottom, double right);

    public final native void release();

    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }

        @AnyObj
        @NonNull
        public final HWInsets init(double top, double left, double bottom, double right) {
            return HWInsets.init(top, left, bottom, right);
        }
    }
}
