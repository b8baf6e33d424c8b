/*
 * Wraps a native map camera held through nativePointer: its location, heading and distance are
 * read through native getters, the private constructor keeps other Java classes from creating it,
 * and release is a native call.
 */
package com.renrovel.HWSDK;

import androidx.annotation.NonNull;

import unnamed.NativeClass;
import unnamed.NativeProperty;

@NativeClass
public final class HW2DMapCamera {
    private long nativePointer;
    private double distance;
    private double heading;
    @NonNull
    private HWLocation location;

    private HW2DMapCamera() {
    }

    @NativeProperty
    public final native @NonNull HWLocation getLocation();

    @NativeProperty
    public final native double getHeading();

    @NativeProperty
    public final native double getDistance();

    public final native void release();
}
