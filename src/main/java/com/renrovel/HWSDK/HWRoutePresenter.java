/*
 * Presents one Route for display and is built natively from that route and an HWDataContext.
 * Native getters expose raw values such as distance, duration, traffic data and the original start
 * and finish locations. Alongside them are preformatted strings for distance, duration, ETA, fuel
 * and traffic, plus availability flags and isMetricalUnits. Two methods build styled fuel and
 * weather text for a given font.
 */
package com.renrovel.HWSDK;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import unnamed.SwiftProperty;
import unnamed.SwiftFactory;
import unnamed.SwiftExport;
import unnamed.DefaultConstructorMarker;

@SwiftExport public final class HWRoutePresenter {

    /**
     * Both arguments are required. The Companion init forwards here unchanged, and the private
     * constructor makes this the only way to get an instance.
     */
    @SwiftFactory public static final native @NonNull HWRoutePresenter init(@NonNull Route route, @NonNull HWDataContext context);

    /**
     * Unlike the *Info string getters, these take an HWFont and return an HWDesignedString built
     * for that font on the native side.
     */
    public final native @NonNull HWDesignedString attributedFuelInfo(@NonNull HWFont font);
    public final native @NonNull HWDesignedString attributedWeatherInfo(@NonNull HWFont font);
    @SwiftProperty public final native double getDistance();
    @SwiftProperty public final native @NonNull String getDistanceInfo();
    @SwiftProperty public final native @NonNull HWDateTime getDuration();
    @SwiftProperty public final native @NonNull String getDurationInfo();
    /**
     * This is the only getter here given an explicit Swift property name, ETAInfo, while the Java
     * method and field keep the etaInfo spelling.
     */
    @SwiftProperty("ETAInfo") public final native @NonNull String getEtaInfo();
    @SwiftProperty public final native @NonNull String getFuelCostInfo();
    @SwiftProperty public final native @NonNull String getFuelInfo();
    @SwiftProperty public final native @NonNull String getFuelValueInfo();
    @SwiftProperty public final native @Nullable HWLocation getOriginalFinishLocation();
    @SwiftProperty public final native @Nullable HWLocation getOriginalStartLocation();
    @SwiftProperty public final native @NonNull HWGeoTrafficInfoArray getTrafficData();
    @SwiftProperty public final native @NonNull String getTrafficInfo();
    /**
     * These three flags are paired by name with the duration, ETA and traffic values above.
     */
    @SwiftProperty public final native boolean isAvailableDuration();
    @SwiftProperty public final native boolean isAvailableETA();
    @SwiftProperty public final native boolean isAvailableTraffic();
    @SwiftProperty public final native boolean isMetricalUnits();

    public final native void release();

    /**
     * Companion built with a null marker that its constructor ignores. It only forwards init to
     * the static native factory.
     */
    public static final @NonNull Companion Companion = new Companion(null);
    public static final class Companion {

        private Companion() {}

        public Companion(DefaultConstructorMarker marker) {
            this();
        }

        @SwiftFactory public final @NonNull HWRoutePresenter init(@NonNull Route route, @NonNull HWDataContext context) {
            return HWRoutePresenter.init(route, context);
        }

    }

    //region -Private operations
    private HWRoutePresenter() {}
    //endregion

    //region -Private properties
    private long nativePointer;
    private double distance;
    private @NonNull String distanceInfo;
    private @NonNull HWDateTime duration;
    private @NonNull String durationInfo;
    private @NonNull String etaInfo;
    private @NonNull String fuelCostInfo;
    private @NonNull String fuelInfo;
    private @NonNull String fuelValueInfo;
    private @Nullable HWLocation originalFinishLocation;
    private @Nullable HWLocation originalStartLocation;
    private @NonNull HWGeoTrafficInfoArray trafficData;
    private @NonNull String trafficInfo;
    private boolean isAvailableDuration;
    private boolean isAvailableETA;
    private boolean isAvailableTraffic;
    private boolean isMetricalUnits;
    //endregion

}
