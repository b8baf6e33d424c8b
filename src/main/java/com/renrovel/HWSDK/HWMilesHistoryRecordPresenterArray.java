/*
 * List-like view over a native array of HWMilesHistoryRecordPresenter. Native getSizeOnSwift and
 * getOnSwift supply the size and element access for the AndroidArray base.
 */
package com.renrovel.HWSDK;

import androidx.annotation.Nullable;

import unnamed.NativeClass;

@NativeClass
public class HWMilesHistoryRecordPresenterArray extends AndroidArray<HWMilesHistoryRecordPresenter> {

    private long nativePointer;

    private HWMilesHistoryRecordPresenterArray() {
    }

    /**
     * Exposes the native pointer to the AndroidArray base through this getter and the setter
     * below.
     */
    @Override
    public long getNativePointer() {
        return this.nativePointer;
    }

    @Override
    public void setNativePointer(long nativePointer) {
        this.nativePointer = nativePointer;
    }

    public final native void release();

    @Override
    public native int getSizeOnSwift();

    @Override
    @Nullable
    public native HWMilesHistoryRecordPresenter getOnSwift(int index);

    public boolean contains(HWMilesHistoryRecordPresenter element) {
        return super.contains(element);
    }

    @Override
    public final boolean contains(Object o) {
        // Objects of any other type, and null, return false without reaching super.contains;
        // matching ones go through the typed overload.
        return o instanceof HWMilesHistoryRecordPresenter ? this.contains((HWMilesHistoryRecordPresenter)o) : false;
    }
}
