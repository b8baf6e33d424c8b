/*
 * Native-backed array of traffic info entries on the shared AndroidArray base, with native pointer
 * accessors plus a native size call and a native call that returns an element by index.
 */
package com.renrovel.HWSDK;

import androidx.annotation.Nullable;

import unnamed.SwiftClass;

@SwiftClass
public final class HWGeoTrafficInfoArray extends AndroidArray<HWGeoTrafficInfo> {

    private long nativePointer;

    private HWGeoTrafficInfoArray() {
    }

    public final native void release();

    @Override
    public long getNativePointer() {
        return nativePointer;
    }

    @Override
    public void setNativePointer(long nativePointer) {
        this.nativePointer = nativePointer;
    }

    @Override
    public native int getSizeOnSwift();

    /**
     * Annotated nullable, so callers must handle a null entry at an index.
     */
    @Nullable
    @Override
    public native HWGeoTrafficInfo getOnSwift(int index);

}
