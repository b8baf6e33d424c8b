/*
 * Adapts a native array of DrivingIndexPoint to AndroidArray. Element lookup and size are native
 * calls, and getOnSwift can return null. The public pointer accessors let other code read and
 * replace the native handle.
 */
package com.renrovel.HWSDK;

import androidx.annotation.Nullable;

import unnamed.NativeClass;

@NativeClass
public final class DrivingIndexPointArray extends AndroidArray<DrivingIndexPoint> {
    private long nativePointer;
    public long getNativePointer() {return nativePointer;}
    public void setNativePointer(long pointer) {nativePointer = pointer;}

    @Nullable
    public native DrivingIndexPoint getOnSwift(int index);
    public native int getSizeOnSwift();
    private DrivingIndexPointArray() {}

    public final native void release();

    public boolean contains(DrivingIndexPoint point) {
        // The cast to Object selects AndroidArray's contains(Object), so this typed overload
        // delegates to it.
        return super.contains((Object) point);
    };
}
