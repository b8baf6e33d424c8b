/*
 * Opaque Java handle to a native object that exposes only its release.
 */
package com.renrovel.HWSDK;

import unnamed.NativeClass;

@NativeClass
public final class CloudNews {
    private long nativePointer;
    private CloudNews() {}

    public final native void release();
}
