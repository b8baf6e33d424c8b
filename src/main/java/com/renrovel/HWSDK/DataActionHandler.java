package com.renrovel.HWSDK;

import java.nio.ByteBuffer;

import unnamed.NativeClass;
import unnamed.Nullable2;

/**
 * Native callback wrapper; the buffer may be null, as in the URL error path.
 */
@NativeClass
public final class DataActionHandler {
    private long nativePointer;
    private DataActionHandler() {};

    public final native void onCall(@Nullable2 ByteBuffer buffer);
    public final native void release();
}
