/*
 * Native-backed array of placemarks on top of AndroidArray; elements and size come from the native
 * getOnSwift and getSizeOnSwift, and the base class reaches the handle through the pointer
 * accessors.
 */
package com.renrovel.HWSDK;

import androidx.annotation.Nullable;

import unnamed.NativeClass;

@NativeClass
public final class HW2DMapPlacemarkArray extends AndroidArray<HW2DMapPlacemark> {
    private long nativePointer;

    public boolean contains(HW2DMapPlacemark placemark) {
        return super.contains(placemark);
    }

    @Override
    public final boolean contains(Object o) {
        // Anything that is not a placemark, null included, is reported absent without calling the
        // base class.
        if (!(o instanceof HW2DMapPlacemark)) {
            return false;
        }
        return contains((HW2DMapPlacemark) o);
    }

    @Override
    public native @Nullable HW2DMapPlacemark getOnSwift(int index);

    @Override
    public native int getSizeOnSwift();

    @Override
    public void setNativePointer(long nativePointer) {
        this.nativePointer = nativePointer;
    }

    @Override
    public long getNativePointer() {
        return nativePointer;
    }

    public final native void release();

    private HW2DMapPlacemarkArray() {
    }
}
