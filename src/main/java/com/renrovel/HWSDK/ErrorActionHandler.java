package com.renrovel.HWSDK;

import unnamed.NativeClass;
import unnamed.Nullable2;

/**
 * Native callback wrapper; a null error means success.
 */
@NativeClass
public final class ErrorActionHandler {
    private long nativePointer;
    private ErrorActionHandler() {};

    public final native void onCall(@Nullable2 HWError error);
    public final native void release();
}
