/*
 * Typed AndroidArray of HWRadioCountry. Element lookup and size come from the native getOnSwift
 * and getSizeOnSwift, and the base class reaches the private long handle through the overridden
 * getNativePointer and setNativePointer.
 */
package com.renrovel.HWSDK;

import androidx.annotation.Nullable;

import unnamed.SwiftExport;

@SwiftExport public final class HWRadioCountryArray extends AndroidArray<HWRadioCountry> {

    public boolean contains(HWRadioCountry element) { return super.contains(element);}
    /**
     * The instanceof test rejects null and every other type before the cast, so contains(null) or
     * contains("x") returns false and never throws ClassCastException.
     */
    @Override public final boolean contains(Object o) { return o instanceof HWRadioCountry && contains((HWRadioCountry) o); }
    @Override public native @Nullable HWRadioCountry getOnSwift(int index);
    @Override public native int getSizeOnSwift();
    public final native void release();
    @Override public long getNativePointer() {return nativePointer;}
    @Override public void setNativePointer(long nativePointer) { this.nativePointer = nativePointer; }

    private HWRadioCountryArray() {}

    private long nativePointer;
}
