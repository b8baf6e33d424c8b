/*
 * Native callback target that receives nullable HWGeoMagneticData through onCall; its constructor
 * is private and both methods are native.
 */
package com.renrovel.HWSDK;

import androidx.annotation.Nullable;

import unnamed.CStruct;

@CStruct
public final class HWMagneticDataActionHandler {
    private HWMagneticDataActionHandler() {
    }

    private long nativePointer;

    public final native void onCall(@Nullable HWGeoMagneticData data);

    public final native void release();
}
