/*
 * Adapts AndroidArray to native storage: element lookup and size are native methods, while the
 * native handle sits in a Java field that the overridden accessors read and write.
 */
package com.renrovel.HWSDK;

import androidx.annotation.Nullable;

import unnamed.NativeClass;

@NativeClass
public class MilesProductArray extends AndroidArray<MilesProduct> {
    private long nativePointer;

    /**
     * May return null, so callers must check each element.
     */
    @Nullable
    @Override
    public native MilesProduct getOnSwift(int index);

    @Override
    public native int getSizeOnSwift();

    public final native void release();

    @Override
    public long getNativePointer() {
        return nativePointer;
    }

    @Override
    public void setNativePointer(long value) {
        nativePointer = value;
    }

    private MilesProductArray() {}
}
