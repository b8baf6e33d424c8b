/*
 * Native-backed object that exposes its native handle through SwiftObject. Instances are created
 * only from native code, since the constructor is private.
 */
package com.renrovel.HWSDK;

import unnamed.NativeObject;

@NativeObject
public final class AndroidObserverTest implements SwiftObject {
    private long nativePointer;

    @Override
    public long getNativePointer() {
        return nativePointer;
    }

    public void setNativePointer(long nativePointer) {
        this.nativePointer = nativePointer;
    }

    public final native void release();

    private AndroidObserverTest() {
    }
}
