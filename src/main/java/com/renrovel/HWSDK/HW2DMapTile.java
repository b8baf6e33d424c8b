package com.renrovel.HWSDK;

import java.nio.ByteBuffer;

import unnamed.Getter;
import unnamed.NativeClass;
import unnamed.Nullable2;

@NativeClass
public final class HW2DMapTile {

    /**
     * Never assigned in Java; getX, getY and getZ read the values natively.
     */
    private int x;

    private int y;

    private int z;

    @Getter
    public native int getX();

    @Getter
    public native int getY();

    @Getter
    public native int getZ();

    /**
     * May return null, so check before reading the buffer.
     */
    @Nullable2
    public native ByteBuffer getData();

    public native void release();

    private HW2DMapTile(){

    }

    private long nativePointer;

}
