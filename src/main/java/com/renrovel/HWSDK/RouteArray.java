/*
 * Array of Route elements backed by native storage: AndroidArray supplies the list behaviour,
 * while this class holds the native pointer and gives the native element count and element lookup.
 */
package com.renrovel.HWSDK;

import androidx.annotation.Nullable;

import unnamed.NativeClass;

@NativeClass
public class RouteArray extends AndroidArray<Route>{
    private long nativePointer;
    @Override
    public long getNativePointer(){
        return this.nativePointer;
    }

    @Override
    public void setNativePointer(long ptr){
        this.nativePointer = ptr;
    }

    public boolean contains(Route aRoute) {
        return super.contains(aRoute) ;
    }

    /**
     * Any argument that is not a Route, null included, returns false at once; a Route goes to the
     * typed overload and on to the base check.
     */
    @Override
    public final boolean contains(Object aValue) {
        if (aValue instanceof Route){
            return contains((Route)aValue);
        }
        return false;
    }

    private RouteArray() { super(); }

    public final native void release();

    @Override
    @Nullable
    public native Route getOnSwift(int i);

    @Override
    public native int getSizeOnSwift();
}
