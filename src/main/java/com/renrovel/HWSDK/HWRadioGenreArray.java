/*
 * Typed AndroidArray of HWRadioGenre. Element lookup and size come from the native getOnSwift and
 * getSizeOnSwift, and the base class reaches the private handle through getNativePointer and
 * setNativePointer.
 */
package com.renrovel.HWSDK;

import androidx.annotation.Nullable;

import unnamed.SwiftExport;

@SwiftExport public final class HWRadioGenreArray extends AndroidArray<HWRadioGenre> {

    public boolean contains(HWRadioGenre element) { return super.contains(element);}
    /**
     * The instanceof test makes null or any non-genre argument return false before the cast, so no
     * ClassCastException can occur.
     */
    @Override public final boolean contains(Object o) { return o instanceof HWRadioGenre && contains((HWRadioGenre) o); }
    @Override public native @Nullable HWRadioGenre getOnSwift(int index);
    @Override public native int getSizeOnSwift();
    public final native void release();
    @Override public long getNativePointer() {return nativePointer;}
    @Override public void setNativePointer(long nativePointer) { this.nativePointer = nativePointer; }

    private HWRadioGenreArray() {}

    private long nativePointer;
}
