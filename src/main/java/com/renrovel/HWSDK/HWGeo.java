/*
 * Plain Java holder of geo settings: an error domain string, three map-offset ints, four fuel-type
 * strings and three distance-system ints, each with a getter and setter. It also holds four
 * read-only constants fixed in the constructor. Nothing here computes with these values; callers
 * set the settable fields before use. Unlike the natively backed classes in this package, it has a
 * public constructor and keeps all of its state in Java.
 */
package com.renrovel.HWSDK;

import androidx.annotation.Nullable;


public final class HWGeo {

    /**
     * Each settable string, this and the fuel types, starts as null until its setter runs.
     */
    @Nullable
    private String ErrorDomain;

    /**
     * All three start at 0, so until they are set they compare equal and cannot tell the offset
     * modes apart.
     */
    private int HWGeoMapOffsetOff;
    private int HWGeoMapOffsetOn;
    private int HWGeoMapOffsetAuto;

    // FUEL TYPE
    @Nullable
    private String HWFuelTypeGasoline;
    @Nullable
    private String HWFuelTypeDiesel;
    @Nullable
    private String HWFuelTypeElectricity;
    @Nullable
    private String HWFuelTypeLPG;

    // DISTANCE SYSTEM
    private int HWGeoDistanceSystemMetrical;
    private int HWGeoDistanceSystemImperialWithFoots;
    private int HWGeoDistanceSystemImperialWithYards;


    /**
     * Meters per kilometer: 4.828032 km times this gives 4828.032 m.
     */
    private final double METERS_IN_KILOMETER;

    /**
     * The international foot: 1000 ft times 0.3048 gives 304.8 m.
     */
    private final double METERS_IN_FOOT;

    /**
     * The international mile: 3 miles times 1.609344 gives 4.828032 km, and times
     * METERS_IN_KILOMETER gives 4828.032 m.
     */
    private final double KILOMETERS_IN_MILE;

    /**
     * Has no setter; at Integer.MAX_VALUE, adding 1 in int arithmetic wraps to Integer.MIN_VALUE.
     */
    private final int EmptyIndex;

    public final double getMETERS_IN_KILOMETER() {
        return this.METERS_IN_KILOMETER;
    }

    public final double getMETERS_IN_FOOT() {
        return this.METERS_IN_FOOT;
    }

    public final double getKILOMETERS_IN_MILE() {
        return this.KILOMETERS_IN_MILE;
    }

    public final int getEmptyIndex() {
        return this.EmptyIndex;
    }

    @Nullable
    public final String getErrorDomain() {
        return this.ErrorDomain;
    }

    public final void setErrorDomain(@Nullable String errorDomain) {
        this.ErrorDomain = errorDomain;
    }

    @Nullable
    public final String getHWFuelTypeGasoline() {
        return this.HWFuelTypeGasoline;
    }

    public final void setHWFuelTypeGasoline(@Nullable String fuelType) {
        this.HWFuelTypeGasoline = fuelType;
    }

    @Nullable
    public final String getHWFuelTypeDiesel() {
        return this.HWFuelTypeDiesel;
    }

    public final void setHWFuelTypeDiesel(@Nullable String fuelType) {
        this.HWFuelTypeDiesel = fuelType;
    }

    @Nullable
    public final String getHWFuelTypeElectricity() {
        return this.HWFuelTypeElectricity;
    }

    public final void setHWFuelTypeElectricity(@Nullable String fuelType) {
        this.HWFuelTypeElectricity = fuelType;
    }

    @Nullable
    public final String getHWFuelTypeLPG() {
        return this.HWFuelTypeLPG;
    }

    public final void setHWFuelTypeLPG(@Nullable String fuelType) {
        this.HWFuelTypeLPG = fuelType;
    }

    public final int getHWGeoDistanceSystemMetrical() {
        return this.HWGeoDistanceSystemMetrical;
    }

    public final void setHWGeoDistanceSystemMetrical(int distanceSystem) {
        this.HWGeoDistanceSystemMetrical = distanceSystem;
    }

    public final int getHWGeoDistanceSystemImperialWithFoots() {
        return this.HWGeoDistanceSystemImperialWithFoots;
    }

    public final void setHWGeoDistanceSystemImperialWithFoots(int distanceSystem) {
        this.HWGeoDistanceSystemImperialWithFoots = distanceSystem;
    }

    public final int getHWGeoDistanceSystemImperialWithYards() {
        return this.HWGeoDistanceSystemImperialWithYards;
    }

    public final void setHWGeoDistanceSystemImperialWithYards(int distanceSystem) {
        this.HWGeoDistanceSystemImperialWithYards = distanceSystem;
    }

    public final int getHWGeoMapOffsetOff() {
        return this.HWGeoMapOffsetOff;
    }

    public final void setHWGeoMapOffsetOff(int mapOffset) {
        this.HWGeoMapOffsetOff = mapOffset;
    }

    public final int getHWGeoMapOffsetOn() {
        return this.HWGeoMapOffsetOn;
    }

    public final void setHWGeoMapOffsetOn(int mapOffset) {
        this.HWGeoMapOffsetOn = mapOffset;
    }

    public final int getHWGeoMapOffsetAuto() {
        return this.HWGeoMapOffsetAuto;
    }

    public final void setHWGeoMapOffsetAuto(int mapOffset) {
        this.HWGeoMapOffsetAuto = mapOffset;
    }

    /**
     * The four constants are final and assigned only here, so every instance holds the same
     * values.
     */
    public HWGeo() {
        this.METERS_IN_KILOMETER = 1_000.0;
        this.METERS_IN_FOOT = 0.3048;
        this.KILOMETERS_IN_MILE = 1.609344;
        this.EmptyIndex = Integer.MAX_VALUE;
    }
}
