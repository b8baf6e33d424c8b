/*
 * List-like view over a native array of HWMilesProductPresenter. Native getSizeOnSwift and
 * getOnSwift supply the size and element access for the AndroidArray base; getOnSwift may yield
 * null.
 */
package com.renrovel.HWSDK;

import androidx.annotation.Nullable;

import unnamed.NativeClass;

@NativeClass
public class HWMilesProductPresenterArray extends AndroidArray<HWMilesProductPresenter> {

    private long nativePointer;

    private HWMilesProductPresenterArray() {
    }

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
    public native HWMilesProductPresenter getOnSwift(int index);

    public boolean contains(HWMilesProductPresenter element) {
        return super.contains(element);
    }

    @Override
    public final boolean contains(Object o) {
        // Non-presenter objects, null included, return false before super.contains is reached.
        return o instanceof HWMilesProductPresenter ? this.contains((HWMilesProductPresenter)o) : false;
    }
}
