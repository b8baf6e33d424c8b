/*
 * Native navigation controller for a 2D map. One of two native factories builds it from either a
 * vector map provider or an HW2DMap provider, plus an optional tile provider and a data context.
 * Commands such as zooming, centring on the current position and cancelling heading go straight to
 * native code. The current view state is read as publicState, and callers can register a callback
 * that receives the old and new view state.
 */
package com.renrovel.HWSDK;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import unnamed.BlockSignature;
import unnamed.NativeClass;
import unnamed.NativeProperty;
import unnamed.DefaultConstructorMarker;
import unnamed.StaticFactory;

@NativeClass
public final class HW2DMapNavigationHelper {
    @NonNull
    private HW2DMapNavigationHelperViewState publicState;
    private long nativePointer;
    @NonNull
    public static final Companion Companion = new Companion((DefaultConstructorMarker)null);

    /**
     * The two factories differ only in the map provider type; the tile provider may be null in
     * both.
     */
    @StaticFactory
    public static final native @NonNull HW2DMapNavigationHelper init(@NonNull Android2DMapVectorProvider mapProvider, @Nullable HW2DMapTileProvider tileProvider, @NonNull HWDataContext dataContext);

    @StaticFactory
    public static final native @NonNull HW2DMapNavigationHelper init(@NonNull AndroidHW2DMapProvider mapProvider, @Nullable HW2DMapTileProvider tileProvider, @NonNull HWDataContext dataContext);

    public final native void load();

    public final native void free();

    public final native void showCurrentPosition();

    public final native void zoomIn();

    public final native void zoomOut();

    public final native void cancelHeading();

    public final native void pauseNavigationByUserSwipe();

    @NativeProperty
    public final native @NonNull HW2DMapNavigationHelperViewState getPublicState();

    /**
     * The handler is registered under a caller-given string key and receives
     * HW2DMapNavigationHelperViewState objects.
     */
    public final native void installStateUpdateHandler(@NonNull String key, @NonNull @BlockSignature HW2DMapNavigationHelperViewStateHandler updateHandler);

    public final native void release();

    private HW2DMapNavigationHelper() {
    }

    public static final class Companion {
        public final @StaticFactory @NonNull HW2DMapNavigationHelper init(@NonNull Android2DMapVectorProvider mapProvider, @Nullable HW2DMapTileProvider tileProvider, @NonNull HWDataContext dataContext) {
            return HW2DMapNavigationHelper.init(mapProvider, tileProvider, dataContext);
        }

        public final @StaticFactory @NonNull HW2DMapNavigationHelper init(@NonNull AndroidHW2DMapProvider mapProvider, @Nullable HW2DMapTileProvider tileProvider, @NonNull HWDataContext dataContext) {
            return HW2DMapNavigationHelper.init(mapProvider, tileProvider, dataContext);
        }

        private Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }
    }

    /**
     * Callback shape for state changes: called with the previous state first and the new state
     * second.
     */
    @BlockSignature("(HW2DMapNavigationHelperViewState, HW2DMapNavigationHelperViewState)  -> ()")
    public interface HW2DMapNavigationHelperViewStateHandler {
        void call(@NonNull HW2DMapNavigationHelperViewState oldState, @NonNull HW2DMapNavigationHelperViewState newState);
    }
}
