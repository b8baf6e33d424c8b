/*
 * Native-backed array of maneuver presenters on the shared AndroidArray base. It gives the base
 * access to its native pointer, and native code supplies the element count and the elements by
 * index.
 */
package com.renrovel.HWSDK;

import androidx.annotation.Nullable;

import unnamed.SwiftClass;

@SwiftClass
public class HWGeoManeuverPresenterArray extends AndroidArray<HWGeoManeuverPresenter> {

    private long nativePointer;

    private HWGeoManeuverPresenterArray() {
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
     * Annotated nullable, so a caller must handle a null element for an index.
     */
    @Nullable
    @Override
    public native HWGeoManeuverPresenter getOnSwift(int index);

}
