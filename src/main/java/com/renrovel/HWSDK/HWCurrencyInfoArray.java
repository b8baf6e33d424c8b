/*
 * Array view of HWCurrencyInfo whose elements and size come from native code; the pointer
 * accessors expose the native handle to the AndroidArray base.
 */
package com.renrovel.HWSDK;

import androidx.annotation.Nullable;

import unnamed.NativeClass;

@NativeClass
public final class HWCurrencyInfoArray extends AndroidArray<HWCurrencyInfo> {
    private long nativePointer;

    private HWCurrencyInfoArray() {

    }

    /**
     * May return null for an index, so callers must check each element.
     */
    @Override
    @Nullable
    public native HWCurrencyInfo getOnSwift(int index);

    @Override
    public native int getSizeOnSwift();

    public final native void release();

    @Override
    public long getNativePointer() {
        return this.nativePointer;
    }

    @Override
    public void setNativePointer(long nativePointer) {
        this.nativePointer = nativePointer;
    }

}
