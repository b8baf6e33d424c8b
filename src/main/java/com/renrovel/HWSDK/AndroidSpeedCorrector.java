/*
 * Speed corrector for native code that never corrects anything. It reports correction as
 * unavailable and returns 0.0 as the corrected speed. Location updates and start/stop calls are
 * ignored apart from null checks. The constructor calls native init.
 */
package com.renrovel.HWSDK;

import androidx.annotation.NonNull;

import kotlin.jvm.internal.Intrinsics;

import unnamed.ExportedMethod;
import unnamed.ExportedProtocol;

@ExportedProtocol(protocols = "HWGeoSpeedCorrector")
public final class AndroidSpeedCorrector {
    @ExportedMethod
    public final boolean isCorrectionAvailable() {
        return false;
    }

    @ExportedMethod
    public final double getCorrectedSpeed() {
        return 0.0D;
    }
    @ExportedMethod
    public final void update( @NonNull HWLocation currentLocation) {
        Intrinsics.checkNotNullParameter(currentLocation, "currentLocation");
    }
    @ExportedMethod
    public final void startCorrection( @NonNull HWGeoSpeedCorrectorActionHandler handler) {
        Intrinsics.checkNotNullParameter(handler, "handler");
    }
    @ExportedMethod
    public final void stopCorrection() {
    }

    /**
     * Native handle filled from native code; release frees what it refers to.
     */
    private long nativePointer;

    public final native void init();
    public final native void release();
    public AndroidSpeedCorrector() {
        init();
    }

}
