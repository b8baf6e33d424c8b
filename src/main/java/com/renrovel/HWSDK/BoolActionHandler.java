/*
 * Native callback that takes a boolean; its private constructor means Java code outside the class
 * cannot create one.
 */
package com.renrovel.HWSDK;

import unnamed.NativeClass;

@NativeClass
public final class BoolActionHandler {
    private long nativePointer;
    private BoolActionHandler() {};

    public final native void onCall(boolean bool);
    public final native void release();
}
