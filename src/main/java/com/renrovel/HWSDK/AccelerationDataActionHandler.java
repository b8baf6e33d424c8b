package com.renrovel.HWSDK;

import unnamed.NativeClass;
import unnamed.Nullable2;

@NativeClass
public final class AccelerationDataActionHandler {
    private long nativePointer;

    /**
     * Private, so no code outside this class can create one.
     */
    private AccelerationDataActionHandler() {
    }

    /**
     * The data argument may be null.
     */
    public final native void onCall(@Nullable2 HWGeoAccelerationData data);

    public final native void release();
}
