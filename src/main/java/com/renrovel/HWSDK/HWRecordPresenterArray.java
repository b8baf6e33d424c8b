/*
 * Typed AndroidArray of HWRecordPresenter. Element lookup and size are native, and the handle
 * lives in a private long that the base class reaches through the overridden pointer accessors.
 */
package com.renrovel.HWSDK;

import androidx.annotation.Nullable;

import unnamed.SwiftExport;

@SwiftExport public final class HWRecordPresenterArray extends AndroidArray<HWRecordPresenter> {

    public boolean contains(HWRecordPresenter element) { return super.contains(element);}
    /**
     * The instanceof test filters out null and other types before the cast, so the call returns
     * false instead of throwing.
     */
    @Override public final boolean contains(Object o) { return o instanceof HWRecordPresenter && contains((HWRecordPresenter) o); }
    @Override public native @Nullable HWRecordPresenter getOnSwift(int index);
    @Override public native int getSizeOnSwift();
    public final native void release();
    @Override public long getNativePointer() {return nativePointer;}
    @Override public void setNativePointer(long nativePointer) { this.nativePointer = nativePointer; }

    private HWRecordPresenterArray() {}

    private long nativePointer;
}
