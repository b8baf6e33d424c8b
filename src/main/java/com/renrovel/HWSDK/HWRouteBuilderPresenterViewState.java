package com.renrovel.HWSDK;

import java.util.ArrayList;

import unnamed.SwiftProperty;
import unnamed.SwiftExport;
import unnamed.NonNull;
import unnamed.Nullable2;

/**
 * Snapshot passed as both the old and the new argument of HWRouteBuilderPresenterViewStateHandler.
 */
@SwiftExport public final class HWRouteBuilderPresenterViewState {

    private HWRouteBuilderPresenterViewState() {}

    /**
     * Start and finish locations may be null. Routes and transit locations are declared non-null,
     * so they need no null check.
     */
    @SwiftProperty public final native @Nullable2 HWLocation getFinishLocation();
    @SwiftProperty public final native @NonNull RouteArray getFoundedRoutes();
    @SwiftProperty public final native @Nullable2 HWLocation getStartLocation();
    /**
     * A plain ArrayList, not an AndroidArray subclass like RouteArray.
     */
    @SwiftProperty public final native @NonNull ArrayList<HWLocation> getTransitLocations();
    @SwiftProperty public final native boolean isCalculateETA();
    @SwiftProperty public final native boolean isCalculateTraffic();
    @SwiftProperty public final native boolean isOnSearch();

    public final native void release();

    private long nativePointer;

    private @Nullable2 HWLocation finishLocation;
    private @NonNull RouteArray foundedRoutes;
    private @Nullable2 HWLocation startLocation;
    private @NonNull ArrayList<HWLocation> transitLocations;
    private boolean isCalculateETA;
    private boolean isCalculateTraffic;
    private boolean isOnSearch;
}
