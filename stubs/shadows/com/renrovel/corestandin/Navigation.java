/*
 * Part of the native core's stand-in (see CoreStandIn): the navigator's view states. The readings
 * that the Android providers hand to the core (location fixes, compass heading, the pitch and roll
 * of the acceleration and magnetic readings) become new snapshots of the speed, info, ride and vehicle-orientation view states, and
 * the handlers installed for them are called with the old and the new snapshot.
 */
package com.renrovel.corestandin;

import android.location.Location;

import com.renrovel.HWSDK.DrivingIndexPoint;
import com.renrovel.HWSDK.HWDateTime;
import com.renrovel.HWSDK.HWLocation;
import com.renrovel.HWSDK.HWNavigationPageViewMode;
import com.renrovel.HWSDK.HWNavigatorInfoViewState;
import com.renrovel.HWSDK.HWNavigatorPresenter;
import com.renrovel.HWSDK.HWNavigatorRideViewState;
import com.renrovel.HWSDK.HWNavigatorSpeedViewState;
import com.renrovel.HWSDK.HWVehicleOrientationViewState;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

final class Navigation {
    private Navigation() {
    }

    static HWNavigationPageViewMode mapMode = HWNavigationPageViewMode.MAP_3D;
    static HWNavigatorSpeedViewState speedState;
    static HWNavigatorInfoViewState infoState;
    static HWNavigatorRideViewState rideState;
    static HWVehicleOrientationViewState orientationState;

    static final Map<String, HWNavigatorPresenter.HWNavigatorPresenterSpeedViewStateHandler> speedHandlers = new LinkedHashMap<>();
    static final Map<String, HWNavigatorPresenter.HWNavigatorPresenterInfoViewStateHandler> infoHandlers = new LinkedHashMap<>();
    static final Map<String, HWNavigatorPresenter.HWNavigatorRideViewStateHandler> rideHandlers = new LinkedHashMap<>();
    static final Map<String, HWNavigatorPresenter.HWNavigatorPresenterVehicleOrientationStateHandler> orientationHandlers = new LinkedHashMap<>();

    /** Raw readings, in meters, meters per second and degrees. */
    private static double speed;
    private static double maxSpeed;
    private static double traveledDistance;
    private static HWLocation lastLocation;
    private static double compassCourse;
    private static double pitch;
    private static double roll;
    private static double pitchZero;
    private static double rollZero;
    private static double tripStart;
    private static double lastFixTime;
    /** One point a fix, for the driving-index collector's speed graph. */
    static final List<DrivingIndexPoint> speedPoints = new ArrayList<>();

    static void reset() {
        mapMode = HWNavigationPageViewMode.MAP_3D;
        speedState = null;
        infoState = null;
        rideState = null;
        orientationState = null;
        speedHandlers.clear();
        infoHandlers.clear();
        rideHandlers.clear();
        orientationHandlers.clear();
        speed = 0;
        maxSpeed = 0;
        traveledDistance = 0;
        lastLocation = null;
        compassCourse = 0;
        pitch = 0;
        roll = 0;
        pitchZero = 0;
        rollZero = 0;
        tripStart = 0;
        lastFixTime = 0;
        speedPoints.clear();
    }

    /** The trip starts anew: distance, top speed, time and the speed graph. */
    static void resetTrip() {
        traveledDistance = 0;
        maxSpeed = 0;
        tripStart = lastFixTime;
        speedPoints.clear();
        publishInfo();
    }

    /** The current tilt becomes level. */
    static void useCurrentAsZero() {
        pitchZero = pitch;
        rollZero = roll;
        publishOrientation();
    }

    static HWNavigatorSpeedViewState speedState() {
        if (speedState == null) {
            speedState = newSpeedState();
        }
        return speedState;
    }

    static HWNavigatorInfoViewState infoState() {
        if (infoState == null) {
            infoState = newInfoState();
        }
        return infoState;
    }

    static HWNavigatorRideViewState rideState() {
        if (rideState == null) {
            rideState = newRideState();
        }
        return rideState;
    }

    static HWVehicleOrientationViewState orientationState() {
        if (orientationState == null) {
            orientationState = newOrientationState();
        }
        return orientationState;
    }

    /** A location fix from the location provider: speed, distance, ride. */
    static void onLocation(HWLocation location) {
        if (lastLocation != null) {
            float[] meters = new float[1];
            Location.distanceBetween(lastLocation.getCoordinate().getLatitude(), lastLocation.getCoordinate().getLongitude(),
                    location.getCoordinate().getLatitude(), location.getCoordinate().getLongitude(), meters);
            traveledDistance += meters[0];
        }
        lastLocation = location;
        speed = Math.max(0, location.getSpeed());
        maxSpeed = Math.max(maxSpeed, speed);
        lastFixTime = location.getTimestamp().getSeconds();
        if (tripStart == 0) {
            tripStart = lastFixTime;
        }
        DrivingIndexPoint point = CoreStandIn.make(DrivingIndexPoint.class);
        CoreStandIn.set(point, "speed", Settings.speedInUnit(speed));
        CoreStandIn.set(point, "timestamp", (long) lastFixTime);
        speedPoints.add(point);
        publishSpeed();
        publishInfo();
        HWNavigatorRideViewState oldRide = rideState();
        rideState = newRideState();
        for (HWNavigatorPresenter.HWNavigatorRideViewStateHandler handler : new ArrayList<>(rideHandlers.values())) {
            handler.call(oldRide, rideState);
        }
        WeatherShadows.onLocation(location);
    }

    static void onHeading(double heading) {
        compassCourse = heading;
        publishOrientation();
    }

    static void onPitchRoll(double newPitch, double newRoll) {
        pitch = newPitch;
        roll = newRoll;
        publishOrientation();
    }

    /** The measure setting changed: the same readings are shown in the new unit. */
    static void onMeasureChanged() {
        publishSpeed();
        publishInfo();
    }

    private static void publishSpeed() {
        HWNavigatorSpeedViewState old = speedState();
        speedState = newSpeedState();
        for (HWNavigatorPresenter.HWNavigatorPresenterSpeedViewStateHandler handler : new ArrayList<>(speedHandlers.values())) {
            handler.call(old, speedState);
        }
    }

    private static void publishInfo() {
        HWNavigatorInfoViewState old = infoState();
        infoState = newInfoState();
        for (HWNavigatorPresenter.HWNavigatorPresenterInfoViewStateHandler handler : new ArrayList<>(infoHandlers.values())) {
            handler.call(old, infoState);
        }
    }

    private static void publishOrientation() {
        HWVehicleOrientationViewState old = orientationState();
        orientationState = newOrientationState();
        for (HWNavigatorPresenter.HWNavigatorPresenterVehicleOrientationStateHandler handler : new ArrayList<>(orientationHandlers.values())) {
            handler.call(old, orientationState);
        }
    }

    private static HWNavigatorSpeedViewState newSpeedState() {
        HWNavigatorSpeedViewState state = CoreStandIn.make(HWNavigatorSpeedViewState.class);
        double converted = Settings.speedInUnit(speed);
        CoreStandIn.set(state, "speed", speed);
        CoreStandIn.set(state, "convertedSpeed", converted);
        CoreStandIn.set(state, "speedLabel", String.format(Locale.US, "%.0f", converted));
        CoreStandIn.set(state, "speedUnits", Settings.speedUnits());
        return state;
    }

    private static HWNavigatorInfoViewState newInfoState() {
        HWNavigatorInfoViewState state = CoreStandIn.make(HWNavigatorInfoViewState.class);
        CoreStandIn.set(state, "traveledDistance", traveledDistance);
        CoreStandIn.set(state, "convertedTraveledDistance", Settings.distanceInUnit(traveledDistance));
        double seconds = lastFixTime - tripStart;
        CoreStandIn.set(state, "traveledDistanceUnits", Settings.distanceUnits());
        CoreStandIn.set(state, "traveledTime", HWDateTime.Companion.dateTimeFromTimeInterval(seconds));
        CoreStandIn.set(state, "maxSpeed", Settings.speedInUnit(maxSpeed));
        CoreStandIn.set(state, "maxSpeedUnits", Settings.speedUnits());
        CoreStandIn.set(state, "maxSpeedLabel", String.format(Locale.US, "%.0f", Settings.speedInUnit(maxSpeed)));
        double average = seconds > 0 ? traveledDistance / seconds : 0;
        CoreStandIn.set(state, "avgSpeed", Settings.speedInUnit(average));
        CoreStandIn.set(state, "avgSpeedLabel", String.format(Locale.US, "%.0f", Settings.speedInUnit(average)));
        CoreStandIn.set(state, "fuelValueConverted", Settings.fuelInUnit(traveledDistance));
        CoreStandIn.set(state, "fuelValueUnits", Settings.fuelUnits());
        CoreStandIn.set(state, "fuelConvertedCost", Settings.costOf(traveledDistance));
        CoreStandIn.set(state, "fuelCurrency", Settings.currencySymbol());
        return state;
    }

    private static HWNavigatorRideViewState newRideState() {
        HWNavigatorRideViewState state = CoreStandIn.make(HWNavigatorRideViewState.class);
        CoreStandIn.set(state, "drivingLocation", lastLocation);
        return state;
    }

    private static HWVehicleOrientationViewState newOrientationState() {
        HWVehicleOrientationViewState state = CoreStandIn.make(HWVehicleOrientationViewState.class);
        CoreStandIn.set(state, "verticalPitch", pitch - pitchZero);
        CoreStandIn.set(state, "horizontalPitch", roll - rollZero);
        CoreStandIn.set(state, "compassCourse", compassCourse);
        return state;
    }
}
