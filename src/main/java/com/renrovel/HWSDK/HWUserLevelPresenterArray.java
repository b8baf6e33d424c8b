/*
 * Native-backed list of HWUserLevelPresenter elements built on AndroidArray. Element reads and the
 * size come from the native methods getOnSwift and getSizeOnSwift. Membership checks accept only
 * presenter objects.
 */
package com.renrovel.HWSDK;

import androidx.annotation.Nullable;

import unnamed.SwiftReference;

@SwiftReference
public class HWUserLevelPresenterArray extends AndroidArray<HWUserLevelPresenter> {
    private long nativePointer;

    public boolean contains(HWUserLevelPresenter presenter) {
        // The super call goes straight to AndroidArray's check, so it does not loop back into the
        // override below.
        return super.contains(presenter);
    }

    // Only presenters can be elements of this array
    @Override
    public final boolean contains(Object o) {
        // Any other type, null included, returns false without reaching the base class.
        if (!(o instanceof HWUserLevelPresenter)) {
            return false;
        }
        return contains((HWUserLevelPresenter) o);
    }

    private HWUserLevelPresenterArray() {
    }

    @Override
    @Nullable
    public native HWUserLevelPresenter getOnSwift(int index);

    @Override
    public native int getSizeOnSwift();

    /**
     * These overrides let the AndroidArray base read and replace the native handle.
     */
    @Override
    public long getNativePointer() {
        return this.nativePointer;
    }

    @Override
    public void setNativePointer(long ptr) {
        this.nativePointer = ptr;
    }

    public final native void release();
}
