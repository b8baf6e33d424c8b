/*
 * Reports route traffic through native getters: a full distance, a progress value, a flag and a
 * non-null segment array.
 */
package com.renrovel.HWSDK;

import androidx.annotation.NonNull;

import unnamed.ExportedClass;
import unnamed.ExportedProperty;

@ExportedClass
public final class HWNavigatorTrafficViewState {
    private HWNavigatorTrafficViewState() {
    }

    private double fullDistance;
    private boolean isHaveTrafficData;
    private long nativePointer;
    private double progress;
    @NonNull
    private HWTrafficSegmentArray trafficMap;

    public final native void release();

    @ExportedProperty
    public final native double getFullDistance();

    @ExportedProperty
    public final native double getProgress();

    /**
     * Declared non-null, so callers can iterate it without a null check; isHaveTrafficData is a
     * separate flag to consult.
     */
    @ExportedProperty
    @NonNull
    public final native HWTrafficSegmentArray getTrafficMap();

    @ExportedProperty
    public final native boolean isHaveTrafficData();
}
