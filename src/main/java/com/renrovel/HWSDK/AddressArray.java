/*
 * Read-only collection of Address objects backed by a native array. The count and each element
 * come from the native getSizeOnSwift and getOnSwift, which AndroidArray uses to fill and cache
 * its list.
 */
package com.renrovel.HWSDK;

import androidx.annotation.Nullable;

import unnamed.NativeClass;

@NativeClass
public final class AddressArray
extends AndroidArray<Address> {
    private long nativePointer;

    public boolean contains(Address obj) {
        // Goes to AndroidArray.contains, which loads the cached list on first use.
        return super.contains(obj);
    }

    @Override
    public final boolean contains(Object obj) {
        // Any non-Address argument, null included, gives false without loading the list.
        if (!(obj instanceof Address)) {
            return false;
        }
        return contains((Address)obj);
    }

    private AddressArray() {
    }

    @Override
    public long getNativePointer() {
        return this.nativePointer;
    }

    @Override
    public native int getSizeOnSwift();

    @Override
    @Nullable
    public native Address getOnSwift(int index);

    @Override
    public void setNativePointer(long nativePointer) {
        this.nativePointer = nativePointer;
    }

    public final native void release();
}
