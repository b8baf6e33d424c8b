/*
 * Exposes a native-backed action handler whose only Java logic is in setDetectLowVoiceVolume,
 * which checks and wraps a callback before handing it to native code.
 */
package com.renrovel.HWSDK;

import androidx.annotation.NonNull;

import kotlin.jvm.internal.Intrinsics;

import unnamed.BlockSignature;
import unnamed.ExportedClass;
import unnamed.SwiftName;

@ExportedClass
public final class HWNavigatorActionHandler {
    private HWNavigatorActionHandler() {
    }

    private long nativePointer;

    public final native void release();

    @SwiftName("setDetectLowVoiceVolume(_:)")
    public final native void swiftSetDetectLowVoiceVolume(final @NonNull @BlockSignature HWCore.EmptyBlock handler);

    /**
     * Rejects a null handler before native code is reached, then passes an
     * HWCore.MainThreadEmptyBlock around it; calling swiftSetDetectLowVoiceVolume directly skips
     * both steps.
     */
    public final void setDetectLowVoiceVolume(final @NonNull @BlockSignature HWCore.EmptyBlock handler) {
        Intrinsics.checkNotNullParameter(handler, "handler");
        swiftSetDetectLowVoiceVolume(new HWCore.MainThreadEmptyBlock(handler));
    }
}
