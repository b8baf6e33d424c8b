/*
 * Factory that native code calls for URL tasks. Each call creates a new
 * AndroidURLTaskImplementation and wraps it for the native side, so tasks share no per-request
 * fields, only the static queue.
 */
package com.renrovel.HWSDK;

import androidx.annotation.NonNull;

import unnamed.ObjCClass;
import unnamed.ObjCMethod;

@ObjCClass(protocols = {"HWURLTaskProvider"})
public final class AndroidURLTaskProvider {

    private long nativePointer;
    public final native void init();
    public final native void release();

    public AndroidURLTaskProvider() {
        this.init();
    }

    @NonNull
    @ObjCMethod
    public final HWURLTaskImplementationWrapper makeTaskImplementation() {
        return HWURLTaskImplementationWrapper.Companion.init(new AndroidURLTaskImplementation());
    };
}
