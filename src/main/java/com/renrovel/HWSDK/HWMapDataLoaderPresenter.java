/*
 * Wraps a natively implemented presenter that downloads and prepares offline map data. A caller
 * gets one through init with an HWDataContext and starts work with one of the load overloads.
 * Progress is read either by polling the native accessors or by installing a view state handler
 * under an owner string. State changes reach Java through swiftInstallViewStateHandler, and
 * installViewStateHandler re-posts each change to the main looper before it calls the caller's
 * handler. cancelLoading, clearStoredData and uninstallStateUpdateHandler act on the same native
 * object, and release and free are native teardown calls.
 */
package com.renrovel.HWSDK;

import android.os.Handler;

import androidx.annotation.NonNull;

import kotlin.jvm.internal.Intrinsics;

import unnamed.BlockType;
import unnamed.DefaultConstructorMarker;
import unnamed.NativeClass;
import unnamed.Accessor;
import unnamed.StaticMethod;
import unnamed.SwiftName;

@NativeClass
public final class HWMapDataLoaderPresenter {

    /**
     * Single Companion instance, built when the class initialises; its init only forwards to the
     * static native factory.
     */
    @NonNull
    public static final HWMapDataLoaderPresenter.Companion Companion = new HWMapDataLoaderPresenter.Companion((DefaultConstructorMarker)null);
    private boolean isActualVersion;
    private boolean isCanCancel;
    private boolean isWorking;
    private long nativePointer;
    @NonNull
    private HWMapDataLoaderPresenterViewState publicState;
    @NonNull
    private HWMapServerSourceLoaderState status;
    @NonNull
    private String storedMapDataSizeTitle;

    /**
     * Private, so Java code cannot use new; instances come from init.
     */
    private HWMapDataLoaderPresenter() {
    }

    @StaticMethod
    @NonNull
    public static final native HWMapDataLoaderPresenter init(@NonNull HWDataContext dataContext);

    @Accessor
    @NonNull
    public final native HWMapServerSourceLoaderState getStatus();

    @Accessor
    public final native boolean isWorking();

    @Accessor
    @NonNull
    public final native HWMapDataLoaderPresenterViewState getPublicState();

    @Accessor
    @NonNull
    public final native String getStoredMapDataSizeTitle();

    @Accessor
    public final native boolean isActualVersion();

    @Accessor
    public final native boolean isCanCancel();

    public final native void release();

    public final native void free();

    public final native void load();

    /**
     * Both targeted overloads report their outcome only through the ErrorBlock; the no-argument
     * load takes no callback.
     */
    @SwiftName("load(forLocation:_:)")
    public final native void load(@NonNull HWLocation location, @NonNull @BlockType HWCore.ErrorBlock completion);

    @SwiftName("load(forRoute:_:)")
    public final native void load(@NonNull Route route, @NonNull @BlockType HWCore.ErrorBlock completion);

    /**
     * Native registration of the raw callback; uninstallStateUpdateHandler takes the same owner
     * string.
     */
    @SwiftName("installViewStateHandler(_:_:)")
    public final native void swiftInstallViewStateHandler(@NonNull String owner, @NonNull @BlockType HWMapDataLoaderPresenterViewStateHandler handler);

    // Wraps the handler so that state changes are delivered on the main looper.
    public final void installViewStateHandler(@NonNull String owner, @NonNull @BlockType final HWMapDataLoaderPresenterViewStateHandler handler) {
        Intrinsics.checkNotNullParameter(owner, "owner");
        Intrinsics.checkNotNullParameter(handler, "handler");
        // The caller's handler is never given to native code directly; native code calls this
        // wrapper, on whatever thread it uses.
        this.swiftInstallViewStateHandler(owner, new HWMapDataLoaderPresenterViewStateHandler() {
            @Override
            public void call(@NonNull HWMapDataLoaderPresenterViewState oldState, @NonNull HWMapDataLoaderPresenterViewState newState) {
                Intrinsics.checkNotNullParameter(oldState, "oldState");
                Intrinsics.checkNotNullParameter(newState, "newState");
                // A new Handler on HWCore's main looper is made for each change. post returns at
                // once, so the caller's handler runs later, in posting order.
                Handler hw$mainHandler = new Handler(HWCore.Companion.getMainLooper());
                hw$mainHandler.post(() -> {
                    Intrinsics.checkNotNullParameter(handler, "$handler");
                    Intrinsics.checkNotNullParameter(oldState, "$oldState");
                    Intrinsics.checkNotNullParameter(newState, "$newState");
                    // By the time this runs, getPublicState() may already report a newer state
                    // than newState.
                    handler.call(oldState, newState);
                });
            }
        });
    }

    public final native void uninstallStateUpdateHandler(@NonNull String owner);

    public final native void cancelLoading();

    public final native void clearStoredData(@NonNull @BlockType HWCore.ErrorBlock completion);

    @BlockType("(HWMapDataLoaderPresenterViewState,HWMapDataLoaderPresenterViewState) -> ()")
    public interface HWMapDataLoaderPresenterViewStateHandler {
        void call(@NonNull HWMapDataLoaderPresenterViewState oldState, @NonNull HWMapDataLoaderPresenterViewState newState);
    }

    public static final class Companion {

        private Companion() {
        }

        public Companion(DefaultConstructorMarker $constructor_marker) {
            this();
        }

        @StaticMethod
        @NonNull
        public final HWMapDataLoaderPresenter init(@NonNull HWDataContext dataContext) {
            return HWMapDataLoaderPresenter.init(dataContext);
        }
    }
}
