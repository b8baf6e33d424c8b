package com.renrovel.HWSDK;

import unnamed.ExportedClass;
import unnamed.ExportedProperty;
import unnamed.Nullable2;

@ExportedClass
public final class HWNavigatorRideViewState {
    private HWNavigatorRideViewState() {
    }

    @Nullable2
    private HWLocation drivingLocation;
    private long nativePointer;

    public final native void release();

    /**
     * This may return null, and callers must handle the missing location.
     */
    @ExportedProperty
    @Nullable2
    public final native HWLocation getDrivingLocation();
}
