/*
 * Native route display controller for a 2D map, built by one of two native factories from a map
 * provider, an optional tile provider and a data context. Callers add and remove routes and info,
 * finish, transit and address placemarks, select a route directly or by nearest point, compute
 * popup frames and convert visible points to coordinates, all as native calls. View state is read
 * as publicState, and change callbacks are registered by key. Placemark taps report back through
 * the select blocks.
 */
package com.renrovel.HWSDK;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.ArrayList;

import unnamed.BlockSignature;
import unnamed.NativeClass;
import unnamed.NativeProperty;
import unnamed.DefaultConstructorMarker;
import unnamed.StaticFactory;

@NativeClass
public final class HW2DMapRoutingHelper {
    @NonNull
    private HW2DMapRoutingHelperViewState publicState;
    private long nativePointer;
    @NonNull
    public static final Companion Companion = new Companion((DefaultConstructorMarker)null);

    @StaticFactory
    public static final native @NonNull HW2DMapRoutingHelper init(@NonNull Android2DMapVectorProvider mapProvider, @Nullable HW2DMapTileProvider tileProvider, @NonNull HWDataContext dataContext);

    @StaticFactory
    public static final native @NonNull HW2DMapRoutingHelper init(@NonNull AndroidHW2DMapProvider mapProvider, @Nullable HW2DMapTileProvider tileProvider, @NonNull HWDataContext dataContext);

    public final native void load();

    public final native void free();

    @NativeProperty
    public final native @NonNull HW2DMapRoutingHelperViewState getPublicState();

    public final native void installViewStateHandler(@NonNull String key, @NonNull @BlockSignature HW2DMapRoutingHelperViewStateHandler viewStateHandler);

    /**
     * Passing null is accepted.
     */
    public final native void select(@Nullable Route route);

    /**
     * May return null, so callers must check before using the route.
     */
    @Nullable
    public final native Route selectNearestRouteForPoint(@NonNull HWPoint point);

    /**
     * Takes the popup's width and height and the coordinate it belongs to, and returns its frame
     * as an HWRect.
     */
    @NonNull
    public final native HWRect calculatePopup(double width, double height, @NonNull HWPoint coordinate);

    public final native void updateTracksForDisplayRegion(@NonNull HWGeoLocationRegion region);

    /**
     * The location may be null; the handler is called with an HWLocation, an HWPoint and a flag.
     */
    public final native void addInfoPlacemark(@Nullable HWLocation location, @NonNull @BlockSignature HW2DMapRoutingHelperSelectLocationBlock selectHandler);

    public final native void addFinishPlacemark(@Nullable HWLocation location);

    public final native void addTransitePlacemarks(@NonNull ArrayList<HWLocation> locationArray, @NonNull @BlockSignature HW2DMapRoutingHelperSelectLocationBlock locationSelectHandler);

    public final native void addAddressPlacemarks(@NonNull AddressArray addressArray, @NonNull @BlockSignature HW2DMapRoutingHelperSelectAddressBlock selectHandler);

    @NonNull
    public final native HWLocation coordinateForVisiblePoint(@NonNull HWPoint point);

    public final native void updateSelectTrack();

    public final native void addOnMapRoutes(@NonNull RouteArray routes);

    public final native void removeFromMapRoutes();

    public final native void removeFinishPlacemark();

    public final native void removeTransitePlacemarks();

    public final native void removeAddressPlacemarks();

    public final native void removeInfoPlacemark();

    public final native void clear();

    public final native void updateLocation(@Nullable HWLocation location);

    public final native void showCurrentPosition();

    public final native void moveToCurrentPosition();

    /**
     * hideButtons is passed to native code together with the routes and the rectangle covering
     * their way points.
     */
    public final native void showOnMapAllRoutes(@NonNull RouteArray routes, @NonNull HWRect wayPointsMapRect, boolean hideButtons);

    /**
     * Single-route form of the call above.
     */
    public final native void showOnMapAllRoute(@NonNull Route route, @NonNull HWRect wayPointsMapRect, boolean hideButtons);

    public final native void cancelDirection();

    public final native void release();

    private HW2DMapRoutingHelper() {
    }

    public static final class Companion {
        public final @StaticFactory @NonNull HW2DMapRoutingHelper init(@NonNull Android2DMapVectorProvider mapProvider, @Nullable HW2DMapTileProvider tileProvider, @NonNull HWDataContext dataContext) {
            return HW2DMapRoutingHelper.init(mapProvider, tileProvider, dataContext);
        }

        public final @StaticFactory @NonNull HW2DMapRoutingHelper init(@NonNull AndroidHW2DMapProvider mapProvider, @Nullable HW2DMapTileProvider tileProvider, @NonNull HWDataContext dataContext) {
            return HW2DMapRoutingHelper.init(mapProvider, tileProvider, dataContext);
        }

        private Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }
    }

    /**
     * Callback used by addAddressPlacemarks, receiving the address, a point and a flag.
     */
    @BlockSignature("(Address,  HWPoint, Bool) -> ()")
    public interface HW2DMapRoutingHelperSelectAddressBlock {
        void call(@NonNull Address address, @NonNull HWPoint point, boolean flag);
    }

    @BlockSignature("(HWLocation,  HWPoint, Bool) -> ()")
    public interface HW2DMapRoutingHelperSelectLocationBlock {
        void call(@NonNull HWLocation location, @NonNull HWPoint point, boolean flag);
    }

    /**
     * View state change callback: old state first, new state second.
     */
    @BlockSignature("(HW2DMapRoutingHelperViewState, HW2DMapRoutingHelperViewState)  -> ()")
    public interface HW2DMapRoutingHelperViewStateHandler {
        void call(@NonNull HW2DMapRoutingHelperViewState oldState, @NonNull HW2DMapRoutingHelperViewState newState);
    }
}
