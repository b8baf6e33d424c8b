/*
 * Route builder presenter created natively from an HWDataContext. Native methods set the start and
 * finish locations, add or remove transit locations, clear, and start a route search with a
 * completion block. The current HWRouteBuilderPresenterViewState and the isCanAddTransitLocation
 * flag are read as native properties. View state changes go to a handler registered under an owner
 * string.
 */
package com.renrovel.HWSDK;

import androidx.annotation.NonNull;

import kotlin.jvm.internal.Intrinsics;

import unnamed.SwiftProperty;
import unnamed.SwiftFactory;
import unnamed.SwiftExport;
import unnamed.SwiftBlockType;
import unnamed.SwiftName;
import unnamed.DefaultConstructorMarker;

@SwiftExport public final class HWRouteBuilderPresenter {

    /**
     * The constructor is private, so this factory and its Companion forwarder are the only ways to
     * get an instance.
     */
    @SwiftFactory public static final native @NonNull HWRouteBuilderPresenter init(@NonNull HWDataContext context);

    public final native void addTransitLocation(@NonNull HWLocation location);
    public final native void clear();
    public final native void free();
    @SwiftProperty public final native @NonNull HWRouteBuilderPresenterViewState getPublicState();
    public final native void installFinishLocation(@NonNull HWLocation location);
    public final native void installStartLocation(@NonNull HWLocation location);

    /**
     * Unlike HWRadioPresenter, the handler goes straight to native code with no Java wrapper, so
     * nothing on the Java side reposts it to the main looper.
     */
    public final native void installViewStateHandler(@NonNull String owner, @NonNull @SwiftBlockType HWRouteBuilderPresenterViewStateHandler handler);

    @SwiftProperty public final native boolean isCanAddTransitLocation();
    public final native void release();
    public final native void removeTransitLocation(@NonNull HWLocation location);

    /**
     * Native entry point that Swift sees as searchRoutes(_:). Java callers use the public wrapper
     * below.
     */
    @SwiftName("searchRoutes(_:)")
    public final native void swiftSearchRoutes( @NonNull  @SwiftBlockType HWCore. ErrorBlock completion);

    /**
     * The completion is checked, then native code receives an HWCore.MainThreadErrorBlock wrapping
     * it instead of the caller's block. The caller's code therefore always runs through that
     * wrapper.
     */
    public final void searchRoutes(@NonNull @SwiftBlockType HWCore. ErrorBlock completion) {
        Intrinsics.checkNotNullParameter(completion, "completion");
            swiftSearchRoutes(new HWCore.MainThreadErrorBlock(completion));
    }

    /**
     * The handler is called with the old and the new view state. The annotation string gives the
     * matching Swift closure type.
     */
    @SwiftBlockType("(HWRouteBuilderPresenterViewState,HWRouteBuilderPresenterViewState) -> ()")
    public interface HWRouteBuilderPresenterViewStateHandler {
        void call(@NonNull HWRouteBuilderPresenterViewState oldView, @NonNull HWRouteBuilderPresenterViewState newView);
    }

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

        @SwiftFactory public final @NonNull HWRouteBuilderPresenter init(@NonNull HWDataContext context) {
            return HWRouteBuilderPresenter.init(context);
        }

    }

    //region -Private operations
    private HWRouteBuilderPresenter() {}
    //endregion

    //region -Private properties
    private long nativePointer;
    private boolean isCanAddTransitLocation;
    private @NonNull HWRouteBuilderPresenterViewState publicState;
    //endregion

}
