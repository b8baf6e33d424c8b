/*
 * Typed AndroidArray of HWRect. Element lookup and size are native, and the private long handle is
 * exposed to the base class through getNativePointer and setNativePointer.
 */
package com.renrovel.HWSDK;

import androidx.annotation.Nullable;

import unnamed.SwiftExport;

@SwiftExport public class HWRectArray extends AndroidArray<HWRect> {

    public boolean contains(HWRect element) { return super.contains(element);}
    /**
     * The instanceof test returns false for null or non-rect arguments before the cast, so the
     * call never throws ClassCastException.
     */
    @Override public final boolean contains(Object o) { return o instanceof HWRect && contains((HWRect) o); }
    @Override public native @Nullable HWRect getOnSwift(int index);
    @Override public native int getSizeOnSwift();
    public final native void release();
    @Override public long getNativePointer() {return nativePointer;}
    @Override public void setNativePointer(long nativePointer) { this.nativePointer = nativePointer; }

    private HWRectArray() {}

    private long nativePointer;
}
