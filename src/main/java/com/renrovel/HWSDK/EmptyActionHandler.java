/*
 * Native callback with no arguments; onCall only signals the native side.
 */
package com.renrovel.HWSDK;

import unnamed.NativeClass;

@NativeClass
public final class EmptyActionHandler {
    private long nativePointer;
    private EmptyActionHandler() {};

    public final native void onCall();
    public final native void release();
}
