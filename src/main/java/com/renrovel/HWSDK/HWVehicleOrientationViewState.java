/*
 * Exposes read-only orientation values for display. Horizontal pitch, vertical pitch and compass
 * course are doubles, and each pitch has a matching degree label and color; a default label is
 * also provided. Each value is fetched through a native getter. No factory is declared here and
 * the constructor is private, so Java code cannot create instances; it only reads instances it is
 * given and calls release.
 */
package com.renrovel.HWSDK;

import androidx.annotation.NonNull;

import unnamed.Getter;
import unnamed.NativeClass;

@NativeClass
public final class HWVehicleOrientationViewState {
    private long nativePointer;
    private double horizontalPitch;
    @NonNull
    private String horizontalPitchDegreeLabel;
    @NonNull
    private String verticalPitchDegreeLabel;
    @NonNull
    private HWColor horizontalPitchColor;
    @NonNull
    private HWColor verticalPitchColor;
    private double verticalPitch;
    private double compassCourse;
    @NonNull
    private String pitchDegreeDefaultLabel;

    @Getter
    @NonNull
    public final native String getPitchDegreeDefaultLabel();

    @Getter
    @NonNull
    public final native HWColor getVerticalPitchColor();

    @Getter
    @NonNull
    public final native HWColor getHorizontalPitchColor();

    @Getter
    public final native double getHorizontalPitch();

    @Getter
    public final native double getVerticalPitch();

    @Getter
    @NonNull
    public final native String getVerticalPitchDegreeLabel();

    @Getter
    @NonNull
    public final native String getHorizontalPitchDegreeLabel();

    @Getter
    public final native double getCompassCourse();

    public final native void release();

    private HWVehicleOrientationViewState() {}
}
