/*
 * Lets AndroidArray work over a native list of HWSettingsVariantPresenter items. The native handle
 * is kept in this class's own field through the get/setNativePointer overrides. Size and items
 * come from getSizeOnSwift and getOnSwift.
 */
package com.renrovel.HWSDK;

import androidx.annotation.Nullable;

import unnamed.Bridged;

@Bridged
public class HWSettingsVariantPresenterArray
        extends AndroidArray
        <HWSettingsVariantPresenter> {
    private long nativePointer;

    private HWSettingsVariantPresenterArray() {
        super();
    }

    /**
     * Typed entry point that forwards to AndroidArray.contains.
     */
    public boolean contains(HWSettingsVariantPresenter item) {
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

    /**
     * An item may come back null, so check before use.
     */
    @Override
    @Nullable
    public native HWSettingsVariantPresenter getOnSwift(int index);

    public final native void release();

    @Override
    public native int getSizeOnSwift();
}
