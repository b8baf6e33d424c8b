/*
 * Native callback that takes an optional HWError; the URL task passes null when a request
 * succeeds.
 */
package com.renrovel.HWSDK;

import androidx.annotation.Nullable;

import unnamed.NativeClass;

@NativeClass
public final class ErrorActionHandler {
    private long nativePointer;
    private ErrorActionHandler() {};

    public final native void onCall(@Nullable HWError error);
    public final native void release();
}
