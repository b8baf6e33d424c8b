/*
 * Java face of a navigation page whose state and work live in native code. Nearly every method is
 * native, and an instance comes from the native factory init, which can be called statically or
 * through Companion. Java adds two wrappers, installStateUpdateHandler and load, which pass native
 * code replacement callbacks that move delivery onto the main looper before the caller's code
 * runs. State handlers are registered under an owner key and removed with
 * uninstallStateUpdateHandler using the same key. The private fields are never written from Java;
 * their getters and setters are native.
 */
package com.renrovel.HWSDK;

import android.os.Handler;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.renrovel.HWSDK.Presenters.HWDeviceStatusPresenter;

import kotlin.jvm.internal.Intrinsics;

import unnamed.DefaultConstructorMarker;
import unnamed.Getter;
import unnamed.NativeClass;
import unnamed.NativeFactory;
import unnamed.Setter;
import unnamed.SwiftName;
import unnamed.SwiftType;

/**
 * Navigation page presenter, that provide state of navigation page and control it
 */

@NativeClass
public final class NavigationPagePresenter {

    /**
     * Shared instance so callers can write NavigationPagePresenter.Companion.init(...); it is
     * built through the marker constructor with a null argument.
     */
    @NonNull
    public static final Companion Companion = new Companion(null);
    @NonNull
    private String map2DWidget1Type;
    @NonNull
    private String map2DWidget2Type;
    @NonNull
    private String map2DWidget3Type;
    @NonNull
    private String map3DWidget1Type;
    @NonNull
    private String map3DWidget2Type;
    @NonNull
    private String map3DWidget3Type;
    @NonNull
    private HWMapDataLoaderPresenter mapDataLoaderPresenter;
    /**
     * Not read or written by any Java method in this class.
     */
    private long nativePointer;
    @NonNull
    private HWNavigatorPresenter navigatorPresenter;
    @NonNull
    private HWPremiumModePresenter premiumModePresenter;
    @NonNull
    private HWNavigationPageViewState publicState;
    @Nullable
    private Route reroute;
    @Nullable
    private Route route;
    @Nullable
    private StatReport statReport;
    @NonNull
    private HWDeviceStatusPresenter statusPresenter;

    /**
     * Private, so Java callers cannot construct the presenter directly and must go through init.
     */
    private NavigationPagePresenter() {}

    @NativeFactory
    @NonNull
    public static final native NavigationPagePresenter init(
            @NonNull HWNavigationSession aSession,
            @NonNull HWDataContext aDataContext
    );

    public final native void free();

    public final native void release();

    /**
     * Navigator presenter
     */
    @Getter
    @NonNull
    public final native HWNavigatorPresenter getNavigatorPresenter();

    /**
     * Device state provider
     */
    @Getter
    @NonNull
    public final native HWDeviceStatusPresenter getStatusPresenter();

    /**
     * Map data loader presenter
     */
    @Getter
    @NonNull
    public final native HWMapDataLoaderPresenter getMapDataLoaderPresenter();

    /**
     * Premium mode presenter
     */
    @Getter
    @NonNull
    public final native HWPremiumModePresenter getPremiumModePresenter();

    /**
     * Current route
     */
    @Getter
    @Nullable
    public final native Route getRoute();

    @Getter
    @Nullable
    public final native StatReport getStatReport();

    @Getter
    @Nullable
    public final native Route getReroute();

    /**
     * Public state of the navigation page
     */
    @Getter
    @NonNull
    public final native HWNavigationPageViewState getPublicState();

    /**
     * Six widget type strings, three for the 2D map and three for the 3D map, each with a native
     * getter here and a matching native setter below.
     */
    @Getter
    @NonNull
    public final native String getMap2DWidget1Type();

    @Getter
    @NonNull
    public final native String getMap2DWidget2Type();

    @Getter
    @NonNull
    public final native String getMap2DWidget3Type();

    @Getter
    @NonNull
    public final native String getMap3DWidget1Type();

    @Getter
    @NonNull
    public final native String getMap3DWidget2Type();

    @Getter
    @NonNull
    public final native String getMap3DWidget3Type();

    @Setter
    public final native void setMap2DWidget1Type(@NonNull String newValue);

    @Setter
    public final native void setMap2DWidget2Type(@NonNull String newValue);

    @Setter
    public final native void setMap2DWidget3Type(@NonNull String newValue);

    @Setter
    public final native void setMap3DWidget1Type(@NonNull String newValue);

    @Setter
    public final native void setMap3DWidget2Type(@NonNull String newValue);

    @Setter
    public final native void setMap3DWidget3Type(@NonNull String newValue);

    /**
     * Receives the state before and after a change; the SwiftType string gives the same signature
     * as a two-argument closure returning nothing.
     */
    @SwiftType("(HWNavigationPageViewState, HWNavigationPageViewState) -> ()")
    public interface NavigationPagePresenterViewStateHandler {
        public void call(@NonNull HWNavigationPageViewState oldState, @NonNull HWNavigationPageViewState newState) ;
    }

    /**
     * Wraps handler so that each change reported by native code is posted to the main looper
     * instead of running on the reporting thread, so handler runs asynchronously after the report.
     * owner goes to the native registration unchanged and is the key uninstallStateUpdateHandler
     * takes.
     */
    public final void installStateUpdateHandler(
            @NonNull final String owner,
            @NonNull final @SwiftType NavigationPagePresenterViewStateHandler handler
    ) {
        Intrinsics.checkNotNullParameter((owner), "owner");
        Intrinsics.checkNotNullParameter(handler, "handler");
        swiftInstallStateUpdateHandler(
                owner,
                new NavigationPagePresenterViewStateHandler() {
                    @Override
                    public void call(@NonNull final HWNavigationPageViewState oldState, @NonNull final HWNavigationPageViewState newState) {
                        Intrinsics.checkNotNullParameter((oldState), "oldState");
                        Intrinsics.checkNotNullParameter((newState), "newState");
                        // A new Handler is created for every reported change; all of them are
                        // bound to the main looper from HWCore, so posted calls run in that
                        // looper's queue order.
                        Handler mainHandler = new Handler(HWCore.Companion.getMainLooper());
                        mainHandler.post(() -> {
                            // Checks the captured handler and states again just before the
                            // caller's handler is invoked on the main thread.
                            Intrinsics.checkNotNullParameter((handler), "$handler");
                            Intrinsics.checkNotNullParameter((oldState), "$oldState");
                            Intrinsics.checkNotNullParameter((newState), "$newState");
                            handler.call(oldState, newState);
                        });
                    }
                }
        );
    }

    /**
     * Native registration; calling it directly skips the main-thread hop, so aHandler runs on
     * whatever thread native code calls it from.
     */
    @SwiftName("installStateUpdateHandler(_:_:)")
    public final native void swiftInstallStateUpdateHandler(
            @NonNull final String owner,
            @NonNull final @SwiftType NavigationPagePresenterViewStateHandler aHandler
    );

    public final native void uninstallStateUpdateHandler(@NonNull final String owner);

    /**
     * Update presenter settings
     */
    public final native void updateSettings();

    public final native void changeVoiceLevel(@NonNull VoiceModuleLevel newLevel);

    public final native void changeMapMode(@NonNull HWNavigationPageViewMode newViewMode);

    public final native void finishNavigation();

    public final native void continueNavigation();

    /**
     * Receives a StatReport and a flag when navigation completes; load hands this block to native
     * code unwrapped, so this class does not move it to the main thread.
     */
    @SwiftType("(StatReport, Bool) -> ()")
    public interface NavigationCompletionBlock {
        public void call(@NonNull StatReport aStat, boolean anIsExplored);
    }

    public final native void finishWithReport(@NonNull final @SwiftType HWCore.EmptyBlock completion);

    /**
     * Only loadCompletion is wrapped in HWCore.MainThreadEmptyBlock before reaching swiftLoad;
     * navigationCompletion is passed through as given.
     */
    public final void load(
            @NonNull final @SwiftType HWCore.EmptyBlock loadCompletion,
            @NonNull final @SwiftType NavigationCompletionBlock navigationCompletion
    ) {

        Intrinsics.checkNotNullParameter(loadCompletion, "loadCompletion");
        Intrinsics.checkNotNullParameter(navigationCompletion, "navigationCompletion");

        swiftLoad(new HWCore.MainThreadEmptyBlock(loadCompletion), navigationCompletion);
    }

    /**
     * Native load; called directly, neither callback is moved to the main thread.
     */
    @SwiftName("load(_:navigationCompletion:)")
    public final native void swiftLoad(
            @NonNull final @SwiftType HWCore.EmptyBlock loadCompletion,
            @NonNull final @SwiftType NavigationCompletionBlock navigationCompletion
    );

    /**
     * Static-style entry point whose init forwards both arguments to the static native factory.
     */
    public static final class Companion {
        private Companion() { }

        /**
         * Takes a marker argument that is ignored; the Companion field passes null.
         */
        public Companion(DefaultConstructorMarker marker) {
            this();
        }

        @NativeFactory
        @NonNull
        public final NavigationPagePresenter init (
                @NonNull HWNavigationSession aSession,
                @NonNull HWDataContext aDataContext
        ) {
            return NavigationPagePresenter.init(
                    aSession,
                    aDataContext
            );
        }
    }
}
