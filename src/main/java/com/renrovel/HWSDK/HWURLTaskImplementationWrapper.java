/*
 * Wraps an AndroidURLTaskImplementation in a native-backed object. Instances are made only by the
 * native init, which can be called directly or through Companion.init, and release is the only
 * other operation.
 */
package com.renrovel.HWSDK;

import androidx.annotation.NonNull;

import unnamed.JvmStatic;
import unnamed.SwiftReference;

@SwiftReference
public final class HWURLTaskImplementationWrapper {
    @NonNull
    public static final Companion Companion = new Companion();
    /**
     * Handle to the native counterpart; no Java code here touches it.
     */
    private long nativePointer;

    private HWURLTaskImplementationWrapper() {
    }

    @JvmStatic
    @NonNull
    public static native HWURLTaskImplementationWrapper init(@NonNull AndroidURLTaskImplementation implementation);

    public native void release();

    public static final class Companion {

        @JvmStatic
        @NonNull
        public final HWURLTaskImplementationWrapper init(@NonNull AndroidURLTaskImplementation implementation) {
            return HWURLTaskImplementationWrapper.init(implementation);
        }

        private Companion() {
        }

    }
}
