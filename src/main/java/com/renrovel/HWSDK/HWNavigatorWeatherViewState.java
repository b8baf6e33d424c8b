/*
 * Exposes weather text and temperature through native getters: one double temperature and four
 * non-null strings for description, icon, temperature and units.
 */
package com.renrovel.HWSDK;

import androidx.annotation.NonNull;

import unnamed.ExportedClass;
import unnamed.ExportedProperty;

@ExportedClass
public final class HWNavigatorWeatherViewState {
    /**
     * Private, so other classes cannot create instances with new.
     */
    private HWNavigatorWeatherViewState() {
    }

    private long nativePointer;
    @NonNull
    private String weatherDescriptionLabel;
    @NonNull
    private String weatherIconLabel;
    /**
     * The only numeric field; weatherTemperatureLabel is a separate string, and no Java code
     * derives one from the other.
     */
    private double weatherTemperature;
    @NonNull
    private String weatherTemperatureLabel;
    @NonNull
    private String weatherUnitsLabel;

    public final native void release();

    @ExportedProperty
    @NonNull
    public final native String getWeatherDescriptionLabel();

    @ExportedProperty
    @NonNull
    public final native String getWeatherIconLabel();

    @ExportedProperty
    public final native double getWeatherTemperature();

    @ExportedProperty
    @NonNull
    public final native String getWeatherTemperatureLabel();

    @ExportedProperty
    @NonNull
    public final native String getWeatherUnitsLabel();
}
