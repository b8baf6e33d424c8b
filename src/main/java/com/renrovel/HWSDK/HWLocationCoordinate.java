/*
 * Plain latitude and longitude pair. Instances come from the native init, reached directly or
 * through Companion.init, and the two doubles are then read and written through ordinary getters
 * and setters with no range checks.
 */
package com.renrovel.HWSDK;

import androidx.annotation.NonNull;

import unnamed.AnyObj;
import unnamed.FuckingKotlin;
import unnamed.DefaultConstructorMarker;

/**
 * A structure that contains a geographical coordinate.
 */
@FuckingKotlin
public final class HWLocationCoordinate {
    @NonNull
    public static final HWLocationCoordinate.Companion Companion = new HWLocationCoordinate.Companion((DefaultConstructorMarker) null);

    private HWLocationCoordinate() {
    }

    /**
     * HWLocation.toLocation copies these two fields straight into Location's latitude and
     * longitude.
     */
    private double latitude;
    private double longitude;

    @AnyObj
    @NonNull
    public static final native HWLocationCoordinate init(double latitude, double longitude);

    public final double getLatitude() {
        return this.latitude;
    }

    /**
     * The setter changes only this Java field; nothing here passes the value to native code.
     */
    public final void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public final double getLongitude() {
        return this.longitude;
    }

    public final void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }

        @AnyObj
        @NonNull
        public final HWLocationCoordinate init(double latitude, double longitude) {
            return HWLocationCoordinate.init(latitude, longitude);
        }
    }
}
