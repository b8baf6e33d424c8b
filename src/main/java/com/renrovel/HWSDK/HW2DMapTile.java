/*
 * Exposes one map tile held in native code: its integer x, y and z coordinates through native
 * getters, and its payload as a ByteBuffer that may be null.
 */
package com.renrovel.HWSDK;

import androidx.annotation.Nullable;

import java.nio.ByteBuffer;

import unnamed.Getter;
import unnamed.NativeClass;

@NativeClass
public final class HW2DMapTile {

    private int x;

    private int y;

    private int z;

    @Getter
    public native int getX();

    @Getter
    public native int getY();

    @Getter
    public native int getZ();

    @Nullable
    public native ByteBuffer getData();

    public native void release();

    private HW2DMapTile(){

    }

    private long nativePointer;

}
