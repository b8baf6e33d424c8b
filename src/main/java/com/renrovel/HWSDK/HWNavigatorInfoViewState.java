/*
 * Exposes trip information: speeds, distances, times, an arrival estimate, fuel, altitude, two
 * indexes and earned miles. Every getter is native, and most metrics come as a number plus
 * separate label and units strings. The private fields mirror the getters, but no Java method
 * assigns or reads them, so every value comes from native code. Besides the getters, the only
 * calls are attributedEarnedMilesLabel, which builds styled text from two fonts, and release.
 */
package com.renrovel.HWSDK;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import unnamed.ExportedClass;
import unnamed.ExportedProperty;

@ExportedClass
public final class HWNavigatorInfoViewState {
    /**
     * Private and without a Java factory, so other classes cannot create instances with new.
     */
    private HWNavigatorInfoViewState() {
    }

    private double avgSpeed;
    @NonNull
    private String avgSpeedLabel;
    @NonNull
    private String avgSpeedUnits;
    /**
     * Kept apart from traveledDistance; no Java code derives one from the other.
     */
    private double convertedTraveledDistance;
    @NonNull
    private String currentAltitudeLabel;
    @NonNull
    private String currentAltitudeUnits;
    @NonNull
    private HWDateTime currentTime;
    @NonNull
    private String currentTimeLabel;
    private double drivingIndex;
    @NonNull
    private String drivingIndexLabel;
    /**
     * The one integer metric in the class; every other number here is a double.
     */
    private int earnedMiles;
    @NonNull
    private String earnedMilesTitle;
    private double ecoIndex;
    @NonNull
    private String ecoIndexValue;
    /**
     * One of three nullable values here, with fuelCurrency and toFinishTime. traveledTime and
     * currentTime are declared non-null, so only these three need null checks.
     */
    @Nullable
    private HWDateTime eta;
    @NonNull
    private String etaDesc;
    @NonNull
    private String etaHourFormat;
    @NonNull
    private String etaLabel;
    @NonNull
    private String etaTime;
    @NonNull
    private String etaUnits;
    /**
     * fuelConvertedCost, fuelValue and fuelValueConverted are three separate doubles. fuelCurrency
     * may be null, so cost text should not assume a currency string exists.
     */
    private double fuelConvertedCost;
    @NonNull
    private String fuelCostLabel;
    @NonNull
    private String fuelCostUnits;
    @Nullable
    private String fuelCurrency;
    private double fuelValue;
    private double fuelValueConverted;
    @NonNull
    private String fuelValueLabel;
    @NonNull
    private String fuelValueUnits;
    @NonNull
    private String fuelValueValue;
    @NonNull
    private String hourFormat;
    /**
     * The only boolean flag in the class; the altitude label and units strings are declared
     * non-null whatever its value.
     */
    private boolean isHaveAltitude;
    private double maxSpeed;
    @NonNull
    private String maxSpeedLabel;
    @NonNull
    private String maxSpeedUnits;
    /**
     * Private, and no Java method touches it, so only the native methods or reflection can use it.
     */
    private long nativePointer;
    private double toFinishDistance;
    @NonNull
    private String toFinishDistanceLabel;
    @NonNull
    private String toFinishDistanceUnits;
    @Nullable
    private HWDateTime toFinishTime;
    @NonNull
    private String toFinishTimeLabel;
    @NonNull
    private String toFinishTimeUnits;
    @NonNull
    private String toFinishTimeValue;
    private double traveledDistance;
    @NonNull
    private String traveledDistanceLabel;
    @NonNull
    private String traveledDistanceUnits;
    @NonNull
    private HWDateTime traveledTime;
    @NonNull
    private String traveledTimeLabel;
    @NonNull
    private String traveledTimeUnits;
    @NonNull
    private String traveledTimeValue;

    /**
     * Takes one font for the label and one for the units and returns a non-null HWDesignedString
     * produced in native code; Java does no text layout here.
     */
    @NonNull
    public final native HWDesignedString attributedEarnedMilesLabel(@NonNull HWFont labelFont, @NonNull HWFont unitsFont);

    /**
     * Native, like every other method here; the class keeps no Java-side record of whether it has
     * run.
     */
    public final native void release();

    @ExportedProperty
    public final native double getAvgSpeed();

    @ExportedProperty
    @NonNull
    public final native String getAvgSpeedLabel();

    @ExportedProperty
    @NonNull
    public final native String getAvgSpeedUnits();

    @ExportedProperty
    public final native double getConvertedTraveledDistance();

    @ExportedProperty
    @NonNull
    public final native String getCurrentAltitudeLabel();

    @ExportedProperty
    @NonNull
    public final native String getCurrentAltitudeUnits();

    @ExportedProperty
    @NonNull
    public final native HWDateTime getCurrentTime();

    @ExportedProperty
    @NonNull
    public final native String getCurrentTimeLabel();

    @ExportedProperty
    public final native double getDrivingIndex();

    @ExportedProperty
    @NonNull
    public final native String getDrivingIndexLabel();

    @ExportedProperty
    public final native int getEarnedMiles();

    /**
     * A title string rather than a label and units pair, unlike most metrics here.
     */
    @ExportedProperty
    @NonNull
    public final native String getEarnedMilesTitle();

    @ExportedProperty
    public final native double getEcoIndex();

    @ExportedProperty
    @NonNull
    public final native String getEcoIndexValue();

    /**
     * The six arrival getters pass an explicit name string to ExportedProperty, while every other
     * getter here uses it without one.
     */
    @ExportedProperty("ETA")
    @Nullable
    public final native HWDateTime getEta();

    @ExportedProperty("ETADesc")
    @NonNull
    public final native String getEtaDesc();

    @ExportedProperty("ETAHourFormat")
    @NonNull
    public final native String getEtaHourFormat();

    @ExportedProperty("ETALabel")
    @NonNull
    public final native String getEtaLabel();

    @ExportedProperty("ETATime")
    @NonNull
    public final native String getEtaTime();

    @ExportedProperty("ETAUnits")
    @NonNull
    public final native String getEtaUnits();

    @ExportedProperty
    public final native double getFuelConvertedCost();

    @ExportedProperty
    @NonNull
    public final native String getFuelCostLabel();

    @ExportedProperty
    @NonNull
    public final native String getFuelCostUnits();

    /**
     * Nullable, unlike the other fuel strings, which are all declared non-null.
     */
    @ExportedProperty
    @Nullable
    public final native String getFuelCurrency();

    @ExportedProperty
    public final native double getFuelValue();

    @ExportedProperty
    public final native double getFuelValueConverted();

    @ExportedProperty
    @NonNull
    public final native String getFuelValueLabel();

    @ExportedProperty
    @NonNull
    public final native String getFuelValueUnits();

    @ExportedProperty
    @NonNull
    public final native String getFuelValueValue();

    @ExportedProperty
    @NonNull
    public final native String getHourFormat();

    @ExportedProperty
    public final native double getMaxSpeed();

    @ExportedProperty
    @NonNull
    public final native String getMaxSpeedLabel();

    @ExportedProperty
    @NonNull
    public final native String getMaxSpeedUnits();

    @ExportedProperty
    public final native double getToFinishDistance();

    @ExportedProperty
    @NonNull
    public final native String getToFinishDistanceLabel();

    @ExportedProperty
    @NonNull
    public final native String getToFinishDistanceUnits();

    /**
     * Nullable, while the value, label and units strings for the same metric are declared
     * non-null.
     */
    @ExportedProperty
    @Nullable
    public final native HWDateTime getToFinishTime();

    @ExportedProperty
    @NonNull
    public final native String getToFinishTimeLabel();

    @ExportedProperty
    @NonNull
    public final native String getToFinishTimeUnits();

    @ExportedProperty
    @NonNull
    public final native String getToFinishTimeValue();

    @ExportedProperty
    public final native double getTraveledDistance();

    @ExportedProperty
    @NonNull
    public final native String getTraveledDistanceLabel();

    @ExportedProperty
    @NonNull
    public final native String getTraveledDistanceUnits();

    /**
     * Non-null, in contrast to toFinishTime and the ETA date, which may be null.
     */
    @ExportedProperty
    @NonNull
    public final native HWDateTime getTraveledTime();

    @ExportedProperty
    @NonNull
    public final native String getTraveledTimeLabel();

    @ExportedProperty
    @NonNull
    public final native String getTraveledTimeUnits();

    @ExportedProperty
    @NonNull
    public final native String getTraveledTimeValue();

    @ExportedProperty
    public final native boolean isHaveAltitude();
}
