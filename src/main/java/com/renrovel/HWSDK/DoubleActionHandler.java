/*
 * Native callback that takes a double; the URL task passes a response byte count through it.
 */
package com.renrovel.HWSDK;

import unnamed.NativeClass;

@NativeClass
public final class DoubleActionHandler {
    private long nativePointer;
    private DoubleActionHandler() {};

    public final native void onCall(double value);
    public final native void release();
}
