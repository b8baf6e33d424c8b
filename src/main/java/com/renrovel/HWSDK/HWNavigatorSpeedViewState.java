/*
 * Gives speed and speed limit values to a view through native getters, including a display mode
 * enum and a color picker. Java holds no logic here, so every result depends on native code.
 */
package com.renrovel.HWSDK;

import androidx.annotation.NonNull;

import unnamed.ExportedClass;
import unnamed.ExportedProperty;

@ExportedClass
public final class HWNavigatorSpeedViewState {
    private HWNavigatorSpeedViewState() {
    }

    private double convertedSpeed;
    /**
     * A non-null enum, so it is always one of ALWAYS, ON_OVER_SPEED or NEVER.
     */
    @NonNull
    private HWNavigatorSpeedLimitDisplayMode displayMode;
    private boolean isCanDisplaySpeedLimit;
    private boolean isMetricalSpeedLimit;
    private double maxAvailableSpeed;
    private long nativePointer;
    private double speed;
    @NonNull
    private String speedLabel;
    private double speedLimit;
    @NonNull
    private String speedLimitLabel;
    /**
     * A double separate from speed and maxAvailableSpeed; no Java code computes it from them.
     */
    private double speedProgress;
    @NonNull
    private String speedUnits;

    public final native void release();

    @ExportedProperty
    public final native double getConvertedSpeed();

    @ExportedProperty
    @NonNull
    public final native HWNavigatorSpeedLimitDisplayMode getDisplayMode();

    @ExportedProperty
    public final native double getMaxAvailableSpeed();

    @ExportedProperty
    public final native double getSpeed();

    @ExportedProperty
    @NonNull
    public final native String getSpeedLabel();

    @ExportedProperty
    public final native double getSpeedLimit();

    @ExportedProperty
    @NonNull
    public final native String getSpeedLimitLabel();

    @ExportedProperty
    public final native double getSpeedProgress();

    @ExportedProperty
    @NonNull
    public final native String getSpeedUnits();

    @ExportedProperty
    public final native boolean isCanDisplaySpeedLimit();

    @ExportedProperty
    public final native boolean isMetricalSpeedLimit();

    /**
     * Takes two independent flags, so four combinations are possible. Native code decides how each
     * combination maps to a color, and the result is never null.
     */
    @NonNull
    public final native HWColor speedColor(boolean isWarning, boolean isCritical);
}
