/*
 * Holds a native object whose only Java-visible operation is the native release call.
 */
package com.renrovel.HWSDK;

import unnamed.NativeClass;

@NativeClass
public final class MilesProduct {
    private long nativePointer;

    public final native void release();

    private MilesProduct() {}
}
