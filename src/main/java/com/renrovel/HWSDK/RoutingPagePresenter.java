/*
 * Exposes the routing page to Java as a thin layer over native code. Instances come from the
 * static native init, reached directly or through Companion.init, and every getter plus most
 * actions are native methods. The Java wrappers around prepareForRouting, installViewStateHandler
 * and prepareForNavigation first null-check their arguments. Each then gives native code a
 * replacement callback that posts the caller's callback to the main looper through a new Handler,
 * so it runs on the main thread and never inline inside the native call. installDebugData,
 * updateSearchAddressText and searchRoutes wrap instead in HWCore main-thread block types, while
 * the remaining native methods receive the caller's callbacks unchanged.
 */
package com.renrovel.HWSDK;

import android.os.Handler;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import kotlin.jvm.internal.Intrinsics;

import unnamed.BlockType;
import unnamed.DefaultConstructorMarker;
import unnamed.Getter;
import unnamed.JvmStatic;
import unnamed.SwiftName;

@SuppressWarnings({"SpellCheckingInspection", "JavadocReference"})
@Keep
public final class RoutingPagePresenter {

    // No Java code in this class reads or writes this field or the presenter and state fields
    // below; every getter for them is native.
    private boolean isNeedLogin;

    @NonNull
    private HWAddressSearcherPresenter addressSearchPresenter;

    @NonNull
    private HWMapDataLoaderPresenter mapDataLoaderPresenter;

    @NonNull
    private HWPremiumModePresenter premiumModePresenter;

    @NonNull
    private HWUserPresenter userPresenter;

    @NonNull
    private HWRouteBuilderPresenter routeBuilderPresenter;

    @NonNull
    private RoutingPageViewState publicState;

    // No Java method in this class reads or writes this handle; only the native methods reach it.
    private long nativePointer;

    // Private, so Java callers cannot construct an instance and must obtain one from init.
    private RoutingPagePresenter() {}

    /**
     * -------------------------------------------------------------------------------------------------
     *                                        STATIC SECTION
     * -------------------------------------------------------------------------------------------------
     */

    @NonNull
    public static final Companion Companion = new Companion(null);

    public static final class  Companion {
        private Companion() {}

        /**
         * The marker is ignored; the static Companion field passes null for it.
         */
        public Companion(DefaultConstructorMarker marker) {
            this();
        }

        @JvmStatic
        @NonNull
        public final RoutingPagePresenter init(@NonNull HWDataContext dataContext) {
            // The same call as RoutingPagePresenter.init(dataContext), reached through the
            // companion.
            return RoutingPagePresenter.init(dataContext); // call Native JNI
        }
    }

    /**
     * -------------------------------------------------------------------------------------------------
     *                                         BLOCK INTERFACE
     * -------------------------------------------------------------------------------------------------
     */

    @BlockType("(RoutingPageViewState, RoutingPageViewState)  -> ()")
    public interface RoutingPagePresenterViewStateHandler {
        /**
         * Receives the previous and the new snapshot; RoutingPageViewState declares native isEqual
         * methods for comparing parts of the two.
         */
        void call(@NonNull RoutingPageViewState oldView, @NonNull RoutingPageViewState newView);
    }

    @BlockType("(HWNavigationSession?,  HWError?) -> ()")
    public interface PrepareBlock {
        /**
         * Both arguments are nullable, and the wrappers in this class forward them without
         * checking either.
         */
        void call(@Nullable HWNavigationSession session, @Nullable HWError error);
    }

    /**
     * -------------------------------------------------------------------------------------------------
     *                                         PUBLIC SECTION
     * -------------------------------------------------------------------------------------------------
     */

    @Getter
    @NonNull
    public final native HWAddressSearcherPresenter getAddressSearchPresenter();


    @Getter
    public final native boolean isNeedLogin();


    @Getter
    @NonNull
    public final native HWMapDataLoaderPresenter getMapDataLoaderPresenter();


    @Getter
    @NonNull
    public final native HWPremiumModePresenter getPremiumModePresenter();


    @Getter
    @NonNull
    public final native HWRouteBuilderPresenter getRouteBuilderPresenter();

    @Getter
    @NonNull
    public final native HWUserPresenter getUserPresenter();

    @Getter
    @NonNull
    public final native RoutingPageViewState getPublicState();


    // Wraps needLocationHandler and completion so that, when native code calls a wrapper, the
    // caller's block is queued on the main looper instead of running at once on the calling
    // thread.
    public final void prepareForRouting(@NonNull @BlockType HWCore.EmptyBlock needLocationHandler,
                                        @NonNull @BlockType HWCore.EmptyBlock completion) {
        // Throws on a null block before anything reaches native code, so a null argument never
        // starts native routing preparation.
        Intrinsics.checkNotNullParameter(needLocationHandler, "needLocationHandler");
        Intrinsics.checkNotNullParameter(completion, "completion");

        swiftPrepareForRouting(
                new HWCore.EmptyBlock() {
                    @Override
                    public void call() {
                        // Builds a fresh Handler bound to the main looper on every invocation;
                        // posting through it places the call on the main thread's message queue.
                        Handler cMainHandler = new Handler(HWCore.Companion.getMainLooper());

                        cMainHandler.post(() -> {
                            // Repeats the check on the captured block inside the posted lambda;
                            // the same reference already passed the check on entry.
                            Intrinsics.checkNotNullParameter(needLocationHandler,"$needLocationHandler");
                            needLocationHandler.call();
                        });

                    }
                },
                new HWCore.EmptyBlock() {
                    @Override
                    public void call() {
                        Handler cMainHandler = new Handler(HWCore.Companion.getMainLooper());

                        cMainHandler.post(() -> {
                            Intrinsics.checkNotNullParameter(completion, "$completion");
                            completion.call();
                        });
                    }
                }
        );
    }


    // completion goes straight to native code; nothing in Java moves it to the main thread.
    public final native void load(@NonNull @BlockType HWCore.EmptyBlock completion);

    public final void installDebugData(@NonNull HWGeoRecData recData,
                                 @NonNull @BlockType HWCore.EmptyBlock completion) {
        Intrinsics.checkNotNullParameter(recData, "recData");
        Intrinsics.checkNotNullParameter(completion, "completion");

        // Wraps completion in HWCore.MainThreadEmptyBlock instead of building a Handler inline as
        // prepareForRouting does.
        swiftInstallDebugData(recData, new HWCore.MainThreadEmptyBlock(completion));
    }


    // owner is the same kind of string that uninstallViewStateHandler accepts.
    public final void installViewStateHandler(@NonNull String owner,
                                              @NonNull @BlockType RoutingPagePresenterViewStateHandler handler) {
        Intrinsics.checkNotNullParameter(owner, "owner");
        Intrinsics.checkNotNullParameter(handler, "handler");

        swiftInstallViewStateHandler(owner, new RoutingPagePresenterViewStateHandler() {
            @Override
            public void call(@NonNull RoutingPageViewState oldView, @NonNull RoutingPageViewState newView) {
                Intrinsics.checkNotNullParameter(oldView, "oldView");
                Intrinsics.checkNotNullParameter(newView, "newView");
                // oldView and newView are captured by the posted lambda, so the handler gets the
                // same snapshot objects native code passed in, only later and on the main thread.
                Handler cMainHandler = new Handler(HWCore.Companion.getMainLooper());

                cMainHandler.post(() -> {
                    Intrinsics.checkNotNullParameter(handler, "$handler");
                    Intrinsics.checkNotNullParameter(oldView, "$oldView");
                    Intrinsics.checkNotNullParameter(newView, "$newView");
                    handler.call(oldView, newView);
                });
            }
        });
    }

    public final native void needShowMapAddresses();

    public final void updateSearchAddressText(@NonNull String text,
                                                  boolean isPayPal,
                                                  @NonNull @BlockType HWCore.ErrorBlock completion)
    {
        Intrinsics.checkNotNullParameter(text, "text");
        Intrinsics.checkNotNullParameter(completion, "completion");

        // The caller's isPayPal flag becomes the native isConfirmWebviewButton argument, and text
        // becomes the native address argument.
        swiftUpdateSearchAddressText(text, isPayPal, new HWCore.MainThreadErrorBlock(completion));

    }






    // completion reaches native code as given, with no main-thread wrapping in Java, unlike
    // updateSearchAddressText and searchRoutes.
    public final native void markSelectAddressAsFavorite(boolean isFavorite,
                                                                   @NonNull @BlockType HWCore.ErrorBlock completion);






    public final void searchRoutes(@NonNull @BlockType HWCore.ErrorBlock completion) {
        Intrinsics.checkNotNullParameter(completion, "completion");

        // completion is wrapped in HWCore.MainThreadErrorBlock before the native search is
        // started.
        swiftSearchRoutes(new HWCore.MainThreadErrorBlock(completion));

    }



    public final native void selectRoute(@NonNull Route route);

    public final native void clearRouteSearch();

    public final native void installStart(@NonNull HWLocation geos);

    public final native void installTransit(@NonNull HWLocation geos);

    // Both address and geos are nullable here, while installStart and installTransit each require
    // a location.
    public final native void installFinish(@Nullable Address address, @Nullable HWLocation geos);

    // Takes the same PrepareBlock type as prepareForNavigation but has no Java wrapper, so its
    // completion is not reposted to the main looper.
    @SwiftName("prepareForFreeRide(withTempPremiumMode:_:)")
    public final native void prepareForFreeRide(boolean isTempPremiumMode,
                                                           @NonNull @BlockType PrepareBlock completion);

    // session and error reach the caller unchanged, either one possibly null, after a hop to the
    // main looper; isTempPremiumMode goes to native code as is.
    public final void prepareForNavigation(boolean isTempPremiumMode,
                                     @NonNull @BlockType PrepareBlock completion) {
        Intrinsics.checkNotNullParameter(completion, "completion");

        swiftPrepareForNavigation(isTempPremiumMode, new PrepareBlock() {
            @Override
            public void call(@Nullable HWNavigationSession session, @Nullable HWError e) {
                Handler cMainHandler = new Handler(HWCore.Companion.getMainLooper());

                cMainHandler.post(() -> {
                    Intrinsics.checkNotNullParameter(completion, "$completion");
                    completion.call(session, e);
                });
            }
        });
    }

    /**
     * -------------------------------------------------------------------------------------------------
     *                                              SWIFT
     * -------------------------------------------------------------------------------------------------
     */

    @SwiftName("prepareForRouting(needLocationHandler:_:)")
    public final native void swiftPrepareForRouting(@NonNull @BlockType HWCore.EmptyBlock needLocationHandler,
                                                     @NonNull @BlockType HWCore.EmptyBlock completion);

    @SwiftName("updateSearchAddressText(_:_:_:)")
    public final native void swiftUpdateSearchAddressText(@NonNull String address,
                                                                          boolean isConfirmWebviewButton,
                                                                          @NonNull @BlockType HWCore.ErrorBlock completion);
    @SwiftName("searchRoutes(_:)")
    public final native void swiftSearchRoutes(@NonNull @BlockType HWCore.ErrorBlock completion);

    @SwiftName("prepareForNavigation(withTempPremiumMode:_:)")
    public final native void swiftPrepareForNavigation(boolean isTempPremiumMode,
                                                           @NonNull @BlockType PrepareBlock completion);

    @SwiftName("installDebugData(_:_:)")
    public final native void swiftInstallDebugData(@NonNull HWGeoRecData recData,
                                                           @NonNull @BlockType HWCore.EmptyBlock completion);


    @SwiftName("installViewStateHandler(_:_:)")
    public final native void swiftInstallViewStateHandler(@NonNull String owner,
                                                               @NonNull @BlockType RoutingPagePresenterViewStateHandler handler);

    public final native void uninstallViewStateHandler(@NonNull String owner);


    public final native void clearAddressSearch();
    /**
     * JNI
     */

    @JvmStatic
    @NonNull
    public static final native RoutingPagePresenter init(@NonNull HWDataContext dataContext);

    public final native void release();

    public final native void free();
}
