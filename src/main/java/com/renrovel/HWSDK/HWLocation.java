/*
 * Models a location with coordinate, altitude, accuracies, timestamp, course and speed, and
 * converts between it and android.location.Location. Native init overloads build instances from
 * coordinates or full readings; the Companion forwards to them and adds Location-based creation
 * and list conversion. toLocation and Companion.init(Location) convert time between seconds here
 * and milliseconds in Location, and both map course to bearing. Distance, coordinate equality,
 * emptiness and the description string come from native code.
 */
package com.renrovel.HWSDK;

import android.location.Location;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.ArrayList;
import java.util.List;
import kotlin.jvm.internal.Intrinsics;

import unnamed.AnyObj;
import unnamed.CConstructor;
import unnamed.CVar;
import unnamed.FuckingKotlin;
import unnamed.DefaultConstructorMarker;

/**
 * An object that represents a location in the world.
 */
@FuckingKotlin
public final class HWLocation {
    @NonNull
    public static final HWLocation.Companion Companion = new HWLocation.Companion((DefaultConstructorMarker) null);

    private HWLocation() {
    }

    /**
     * Defaults to latitude 0 and longitude 0 until set.
     */
    @NonNull
    private HWLocationCoordinate coordinate = HWLocationCoordinate.Companion.init(0.0D, 0.0D);
    private double altitude;
    private double horizontalAccuracy;
    /**
     * Not read by any Java code here; getDescription and toString go through the native getter.
     */
    @NonNull
    private String description;
    private double verticalAccuracy;
    /**
     * Defaults to the value HWDateTime.Companion.dateTime returns when the instance is made.
     */
    @NonNull
    private HWDateTime timestamp = HWDateTime.Companion.dateTime();
    private double course;
    private double speed;

    @NonNull
    public final Location toLocation() {
        // Only latitude, longitude, altitude, speed, bearing and time are copied, and the provider
        // string is fixed.
        Location location = new Location("ExampleNavigator");
        location.setLatitude(coordinate.getLatitude());
        location.setLongitude(coordinate.getLongitude());
        location.setAltitude(altitude);
        // Speed and course are narrowed from double to float for the Location setters.
        location.setSpeed((float) speed);
        location.setBearing((float) course);
        // Seconds become whole milliseconds with the fraction cut off: 12.3456 s gives 12345.6,
        // cast to 12345 ms.
        location.setTime((long) (timestamp.getSeconds() * 1000.0D));
        return location;
    }

    @CConstructor("init(lat:lon:)")
    @AnyObj
    @NonNull
    public static final native HWLocation init(double latitude, double longitude);

    /**
     * Parameter order is latitude, longitude, altitude, course, speed, accuracy, time;
     * Companion.init(Location) depends on it.
     */
    @AnyObj
    @NonNull
    public static final native HWLocation init(double latitude, double longitude, double altitude, double course, double speed, double accuracy, double time);

    @CConstructor("init(fromCoordinate:)")
    @AnyObj
    @NonNull
    public static final native HWLocation init(@NonNull HWLocationCoordinate coordinate);

    /**
     * Takes nullable arguments, so how nulls compare is decided in native code.
     */
    @AnyObj
    public static final native boolean isEqualCoordinates(@Nullable HWLocation locationFirst, @Nullable HWLocation locationSecond);

    /**
     * Native distance from this location to the argument; the unit is set by native code.
     */
    @CConstructor("distance(from:)")
    public final native double distance(@NonNull HWLocation to);

    @NonNull
    public final HWLocationCoordinate getCoordinate() {
        return this.coordinate;
    }

    public final void setCoordinate(@NonNull HWLocationCoordinate coordinate) {
        // Passing null throws before the field changes.
        Intrinsics.checkNotNullParameter(coordinate, "<set-?>");
        this.coordinate = coordinate;
    }

    public final double getAltitude() {
        return this.altitude;
    }

    public final void setAltitude(double altitude) {
        this.altitude = altitude;
    }

    public final double getHorizontalAccuracy() {
        return this.horizontalAccuracy;
    }

    public final void setHorizontalAccuracy(double horizontalAccuracy) {
        this.horizontalAccuracy = horizontalAccuracy;
    }

    @CVar
    @NonNull
    public final native String getDescription();

    public final double getVerticalAccuracy() {
        return this.verticalAccuracy;
    }

    public final void setVerticalAccuracy(double verticalAccuracy) {
        this.verticalAccuracy = verticalAccuracy;
    }

    @NonNull
    public final HWDateTime getTimestamp() {
        return this.timestamp;
    }

    public final void setTimestamp(@NonNull HWDateTime timestamp) {
        Intrinsics.checkNotNullParameter(timestamp, "<set-?>");
        this.timestamp = timestamp;
    }

    public final double getCourse() {
        return this.course;
    }

    public final void setCourse(double course) {
        this.course = course;
    }

    public final double getSpeed() {
        return this.speed;
    }

    public final void setSpeed(double speed) {
        this.speed = speed;
    }

    public final native boolean isEmpty();

    public final native void isCurrentLocation();

    @Override
    @NonNull
    public String toString() {
        // Returns the native description, so printing an instance calls into native code.
        return getDescription();
    }

    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }

        @AnyObj
        @CConstructor("init(lat:lon:)")
        @NonNull
        public final HWLocation init(double latitude, double longitude) {
            return HWLocation.init(latitude, longitude);
        }

        @AnyObj
        @NonNull
        public final HWLocation init(double latitude, double longitude, double altitude, double course, double speed, double accuracy, double time) {
            return HWLocation.init(latitude, longitude, altitude, course, speed, accuracy, time);
        }

        @AnyObj
        public final boolean isEqualCoordinates(@Nullable HWLocation locationFirst, @Nullable HWLocation locationSecond) {
            return HWLocation.isEqualCoordinates(locationFirst, locationSecond);
        }

        @CConstructor("init(fromCoordinate:)")
        @AnyObj
        @NonNull
        public final HWLocation init(@NonNull HWLocationCoordinate coordinate) {
            return HWLocation.init(coordinate);
        }

        @NonNull
        public final HWLocation init(@NonNull Location l) {
            Intrinsics.checkNotNullParameter(l, "l");
            // Missing bearing, speed or accuracy become -1.0, and the millisecond time is divided
            // by 1000.0 to give seconds with a fraction, so 12345 ms becomes 12.345. The accuracy
            // passed is Location's horizontal accuracy.
            return HWLocation.Companion.init(l.getLatitude(), l.getLongitude(), l.getAltitude(), l.hasBearing() ? (double) l.getBearing() : -1.0D, l.hasSpeed() ? (double) l.getSpeed() : -1.0D, l.hasAccuracy() ? (double) l.getAccuracy() : -1.0D, (l.getTime() / (double) 1000));
        }

        @NonNull
        public final List<Location> getLocationArray(@NonNull List<HWLocation> hwLocations) {
            Intrinsics.checkNotNullParameter(hwLocations, "hwLocations");
            // Keeps input order, one Location per element; an empty input yields an empty list.
            ArrayList<Location> result = new ArrayList<>();
            for (HWLocation location : hwLocations) {
                result.add(location.toLocation());
            }
            return result;
        }
    }
}
