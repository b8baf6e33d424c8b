/*
 * Final counterpart of HWSettingsVariantPresenterArray for HWStatReportPresenter items. The same
 * AndroidArray overrides store the native handle locally and fetch size and items natively. An
 * item read by index may be null.
 */
package com.renrovel.HWSDK;

import androidx.annotation.Nullable;

import unnamed.Bridged;

@Bridged
public final class HWStatReportPresenterArray
        extends AndroidArray
        <HWStatReportPresenter> {
    private long nativePointer;

    private HWStatReportPresenterArray() {
        super();
    }

    /**
     * Typed entry point forwarding to AndroidArray.contains.
     */
    public boolean contains(HWStatReportPresenter item) {
        return super.contains(item);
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
    @Nullable
    public native HWStatReportPresenter getOnSwift(int index);

    public final native void release();

    @Override
    public native int getSizeOnSwift();
}
