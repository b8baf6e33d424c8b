package com.renrovel.HWSDK;

import unnamed.CStruct;
import unnamed.Nullable2;

@CStruct
public final class HWMagneticDataActionHandler {
    private HWMagneticDataActionHandler() {
    }

    private long nativePointer;

    /**
     * Accepts null data. Instances exist only through native code.
     */
    public final native void onCall(@Nullable2 HWGeoMagneticData data);

    public final native void release();
}
