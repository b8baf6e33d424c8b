/*
 * Wraps a heading value held on the native side: the static native init turns a double heading
 * into an instance whose only Java state is nativePointer, and Companion.init simply forwards to
 * it. release is the matching native call on an instance.
 */
package com.renrovel.HWSDK;

import androidx.annotation.NonNull;

import unnamed.AnyObj;
import unnamed.CStruct;
import unnamed.DefaultConstructorMarker;

/**
 * Heading describes current direction of travelling
 */
@CStruct
public final class HWHeading {
    @NonNull
    public static final HWHeading.Companion Companion = new HWHeading.Companion((DefaultConstructorMarker) null);

    private HWHeading() {
    }

    private long nativePointer;

    @AnyObj
    @NonNull
    public static final native HWHeading init(double heading);

    public final native void release();

    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }

        @AnyObj
        @NonNull
        public final HWHeading init(double heading) {
            return HWHeading.init(heading);
        }
    }
}
