/*
 * Describes a map track whose coordinates, width, border multiplier, colors, map key and traffic
 * data are all read through native getters. The only state Java manages in plain code is
 * mapObject, an arbitrary object callers store and read back. toString builds its text from
 * nativePointer.
 */
package com.renrovel.HWSDK;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.ArrayList;

import unnamed.Getter;
import unnamed.NativeClass;

@NativeClass
public final class HW2DMapTrack {

    private double borderMultiplier;

    @Getter
    public native double getBorderMultiplier();

    @NonNull
    private ArrayList<HWLocation> coordinates;

    @NonNull
    @Getter
    public native ArrayList<HWLocation> getCoordinates();

    /**
     * Dark-mode colors sit beside fillColor and strokeColor, and any of the four may be null.
     */
    @Nullable
    private HWColor darkFillColor;

    @Getter
    @Nullable
    public native HWColor getDarkFillColor();

    @Nullable
    private HWColor darkStrokeColor;

    @Getter
    @Nullable
    public native HWColor getDarkStrokeColor();

    @Nullable
    private HWColor fillColor;

    @Getter
    @Nullable
    public native HWColor getFillColor();

    @NonNull
    private String mapKey;

    @NonNull
    @Getter
    public native String getMapKey();

    @Nullable
    private Object mapObject;

    /**
     * Returns the value from the last setMapObject call, or null if it was never set.
     */
    @Nullable
    public Object getMapObject() {
        return this.mapObject;
    }

    public void setMapObject(@Nullable Object newValue) {
        this.mapObject = newValue;
    }

    public native void release();

    private long nativePointer;

    @Nullable
    private HWColor strokeColor;

    @Getter
    @Nullable
    public native HWColor getStrokeColor();

    @Nullable
    private HWGeoTrafficInfoArray trafficData;

    @Getter
    @Nullable
    public native HWGeoTrafficInfoArray getTrafficData();

    private double width;

    @Getter
    public native double getWidth();

    @Override
    @NonNull
    public String toString() {
        // Delegates to AndroidCore.Companion.descriptionOfObject with the native pointer instead
        // of listing the Java fields.
        return AndroidCore.Companion.descriptionOfObject(this.nativePointer);
    }

    private HW2DMapTrack(){

    }

}
