/*
 * Holds a read-only snapshot of routing page state in which every accessor is native. The private
 * fields are never read or written from Java, and the private constructor leaves creation to
 * native code. The isEqual methods compare one part of this snapshot with the same part of another
 * instance, such as the old and new states handed to a view-state handler.
 */
package com.renrovel.HWSDK;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.ArrayList;

import unnamed.Getter;

@SuppressWarnings({"SpellCheckingInspection", "JavadocReference"})
@Keep
public final class RoutingPageViewState {

    // No Java code in this class touches this handle; all access goes through native methods.
    private long nativePointer;

    @Nullable
    private Address finishAddress;

    @Nullable
    private HWLocation finishLocation;

    @Nullable
    private HWLocation startLocation;

    @NonNull
    private RouteArray foundedRoutes;

    @NonNull
    private String searchPlaceholder;

    @NonNull
    private String searchLabel;

    @Nullable
    private Route selectedRoute;

    @NonNull
    private AddressArray mapAddresses;
    // Compares only the map addresses of this and to, and the result is computed natively rather
    // than by Java equals.
    public final native boolean isEqualMapAddresses(@NonNull RoutingPageViewState to);

    @NonNull
    private ArrayList<HWLocation> transitLocations;
    // Compares transit locations in the same way, returning a natively computed boolean instead of
    // calling ArrayList.equals.
    public final native boolean isEqualTransitLocations(@NonNull RoutingPageViewState to);

    private boolean isDisplayMapAddresses;

    private RoutingPageViewState() {}

    /**
     * -------------------------------------------------------------------------------------------------
     *                                            PUBLIC
     * -------------------------------------------------------------------------------------------------
     */

    @Getter
    @NonNull
    public final native RouteArray getFoundedRoutes();

    @Getter
    @Nullable
    public final native Route getSelectedRoute();

    @Getter
    @Nullable
    public final native Address getFinishAddress();

    @Getter
    @Nullable
    public final native HWLocation getStartLocation();

    @Getter
    @Nullable
    public final native HWLocation getFinishLocation();

    @Getter
    @NonNull
    public final native String getSearchLabel();

    @Getter
    @NonNull
    public final native String getSearchPlaceholder();

    @Getter
    @NonNull
    public final native AddressArray getMapAddresses();

    @Getter
    @NonNull
    public final native ArrayList<HWLocation> getTransitLocations();

    // No comparison is declared for start location, finish location, search label, placeholder or
    // the display flag, so those must be compared through their getters.
    public final native boolean isEqualFinishAddress(@NonNull RoutingPageViewState to);


    public final native boolean isEqualFoundedRoutes(@NonNull RoutingPageViewState to);


    public final native boolean isEqualSelectedRoute(@NonNull RoutingPageViewState to);

    @Getter
    public final native boolean isDisplayMapAddresses();

    /**
     * -------------------------------------------------------------------------------------------------
     *                                           RELEASE
     * -------------------------------------------------------------------------------------------------
     */
    public final native void release();
}
