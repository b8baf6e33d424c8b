/*
 * Array view of HWError values whose size and elements come from native code; the pointer
 * accessors hand the native handle to AndroidArray.
 */
package com.renrovel.HWSDK;

import androidx.annotation.Nullable;

import unnamed.NativeClass;

@NativeClass
public class HWErrorArray extends AndroidArray<HWError> {
    private long nativePointer;

    private HWErrorArray() {

    }

    /**
     * May return null for an index, so callers check each element.
     */
    @Override
    @Nullable
    public native HWError getOnSwift(int index);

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
