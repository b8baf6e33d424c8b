/*
 * Carries one value, the driving location, through a native getter that may return null; release
 * is the only other method and is native too.
 */
package com.renrovel.HWSDK;

import androidx.annotation.Nullable;

import unnamed.ExportedClass;
import unnamed.ExportedProperty;

@ExportedClass
public final class HWNavigatorRideViewState {
    private HWNavigatorRideViewState() {
    }

    @Nullable
    private HWLocation drivingLocation;
    private long nativePointer;

    public final native void release();

    @ExportedProperty
    @Nullable
    public final native HWLocation getDrivingLocation();
}
