/*
 * Holds one route line as a native pointer; its start and finish HWPoint values are read through
 * native getters, and release is also native.
 */
package com.renrovel.HWSDK;

import androidx.annotation.NonNull;

import unnamed.CStruct;
import unnamed.CVar;

/**
 * HWLine holds rout line.
 */
@CStruct
public final class HWLine {
    private HWLine() {
    }

    private long nativePointer;
    @NonNull
    private HWPoint start;
    @NonNull
    private HWPoint finish;

    @CVar
    @NonNull
    public final native HWPoint getFinish();

    @CVar
    @NonNull
    public final native HWPoint getStart();

    public final native void release();
}
