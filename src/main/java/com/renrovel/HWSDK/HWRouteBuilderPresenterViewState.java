/*
 * Snapshot of the route builder that HWRouteBuilderPresenter hands to view state handlers as an
 * old and new pair. It holds optional start and finish locations, transit locations, found routes,
 * and the isCalculateETA, isCalculateTraffic and isOnSearch flags, each read through a native
 * getter.
 */
package com.renrovel.HWSDK;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.ArrayList;

import unnamed.SwiftProperty;
import unnamed.SwiftExport;

@SwiftExport public final class HWRouteBuilderPresenterViewState {

    private HWRouteBuilderPresenterViewState() {}

    @SwiftProperty public final native @Nullable HWLocation getFinishLocation();
    @SwiftProperty public final native @NonNull RouteArray getFoundedRoutes();
    @SwiftProperty public final native @Nullable HWLocation getStartLocation();
    /**
     * The transit locations are returned as a plain java.util.ArrayList, while found routes use
     * the RouteArray type. Both getters are non-null, but the start and finish locations may be
     * null.
     */
    @SwiftProperty public final native @NonNull ArrayList<HWLocation> getTransitLocations();
    @SwiftProperty public final native boolean isCalculateETA();
    @SwiftProperty public final native boolean isCalculateTraffic();
    @SwiftProperty public final native boolean isOnSearch();

    public final native void release();

    private long nativePointer;

    private @Nullable HWLocation finishLocation;
    private @NonNull RouteArray foundedRoutes;
    private @Nullable HWLocation startLocation;
    private @NonNull ArrayList<HWLocation> transitLocations;
    private boolean isCalculateETA;
    private boolean isCalculateTraffic;
    private boolean isOnSearch;
}
