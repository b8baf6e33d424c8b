/*
 * Native-backed handler whose onCall and release run in native code; the private constructor stops
 * Java code from creating instances.
 */
package com.renrovel.HWSDK;

import androidx.annotation.Nullable;

import unnamed.NativeClass;

@NativeClass
public final class AccelerationDataActionHandler {
    private long nativePointer;

    private AccelerationDataActionHandler() {
    }

    public final native void onCall(@Nullable HWGeoAccelerationData data);

    public final native void release();
}
