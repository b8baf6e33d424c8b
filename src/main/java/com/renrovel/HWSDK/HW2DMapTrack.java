package com.renrovel.HWSDK;

import java.util.ArrayList;

import unnamed.Getter;
import unnamed.NativeClass;
import unnamed.NonNull;
import unnamed.Nullable2;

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
     * The dark-mode colors are nullable independently of fillColor and strokeColor.
     */
    @Nullable2
    private HWColor darkFillColor;

    @Getter
    @Nullable2
    public native HWColor getDarkFillColor();

    @Nullable2
    private HWColor darkStrokeColor;

    @Getter
    @Nullable2
    public native HWColor getDarkStrokeColor();

    @Nullable2
    private HWColor fillColor;

    @Getter
    @Nullable2
    public native HWColor getFillColor();

    @NonNull
    private String mapKey;

    @NonNull
    @Getter
    public native String getMapKey();

    /**
     * The only property with Java getter and setter bodies; its value stays on this wrapper
     * instance and is not passed to native code here.
     */
    @Nullable2
    private Object mapObject;

    @Nullable2
    public Object getMapObject() {
        return this.mapObject;
    }

    public void setMapObject(@Nullable2 Object newValue) {
        this.mapObject = newValue;
    }

    public native void release();

    private long nativePointer;

    @Nullable2
    private HWColor strokeColor;

    @Getter
    @Nullable2
    public native HWColor getStrokeColor();

    @Nullable2
    private HWGeoTrafficInfoArray trafficData;

    @Getter
    @Nullable2
    public native HWGeoTrafficInfoArray getTrafficData();

    private double width;

    @Getter
    public native double getWidth();

    /**
     * Describes the native object behind nativePointer, not the Java fields.
     */
    @Override
    @NonNull
    public String toString() {
        return AndroidCore.Companion.descriptionOfObject(this.nativePointer);
    }

    private HW2DMapTrack(){

    }

}
