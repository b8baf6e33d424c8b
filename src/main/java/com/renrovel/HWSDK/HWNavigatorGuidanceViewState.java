/*
 * Exposes guidance values for the next maneuver through native getters only; no Java method sets
 * or reads the private fields, so callers see whatever native code returns.
 */
package com.renrovel.HWSDK;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import unnamed.ExportedClass;
import unnamed.ExportedProperty;

@ExportedClass
public final class HWNavigatorGuidanceViewState {
    /**
     * Private with no Java factory, so other classes cannot create instances with new.
     */
    private HWNavigatorGuidanceViewState() {
    }

    private boolean isHaveManeuver;
    private boolean isWarningDistanceToManeuver;
    @Nullable
    private HWGeoManeuverPresenter maneuver;
    @NonNull
    private HWGeoManeuverPresenterArray maneuvers;
    private long nativePointer;
    private double toManeuverDistance;
    @NonNull
    private String toManeuverDistanceLabel;
    @NonNull
    private String toManeuverDistanceUnits;

    /**
     * Takes separate fonts for the label and the units and returns a non-null HWDesignedString
     * produced in native code.
     */
    @NonNull
    public final native HWDesignedString attributedToManeuverDistanceLabel(@NonNull HWFont labelFont, @NonNull HWFont unitsFont);

    public final native void release();

    /**
     * May return null, so check it before use; the maneuvers array getter is declared non-null
     * instead.
     */
    @ExportedProperty
    @Nullable
    public final native HWGeoManeuverPresenter getManeuver();

    @ExportedProperty
    @NonNull
    public final native HWGeoManeuverPresenterArray getManeuvers();

    @ExportedProperty
    public final native double getToManeuverDistance();

    @ExportedProperty
    @NonNull
    public final native String getToManeuverDistanceLabel();

    @ExportedProperty
    @NonNull
    public final native String getToManeuverDistanceUnits();

    @ExportedProperty
    public final native boolean isHaveManeuver();

    @ExportedProperty
    public final native boolean isWarningDistanceToManeuver();
}
