/*
 * Native callback that takes a byte buffer, which can be null, for example when a failed request
 * has no body.
 */
package com.renrovel.HWSDK;

import androidx.annotation.Nullable;

import java.nio.ByteBuffer;

import unnamed.NativeClass;

@NativeClass
public final class DataActionHandler {
    private long nativePointer;
    private DataActionHandler() {};

    public final native void onCall(@Nullable ByteBuffer buffer);
    public final native void release();
}
