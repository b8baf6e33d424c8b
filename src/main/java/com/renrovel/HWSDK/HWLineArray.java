/*
 * Exposes a native array of HWLine through AndroidArray, supplying the native pointer and native
 * size and element lookups.
 */
package com.renrovel.HWSDK;

import androidx.annotation.Nullable;

import unnamed.CStruct;

@CStruct
public class HWLineArray extends AndroidArray<HWLine> {
    private long nativePointer;

    @Override
    public final boolean contains(Object element) {
        if (!(element instanceof HWLine)) {
            return false;
        }
        return contains((HWLine) element);
    }
    public boolean contains(HWLine element) {
        return super.contains(element);
    }

    private HWLineArray() {
    }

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

    @Override
    @Nullable
    public native HWLine getOnSwift(int index);

    public final native void release();
}
