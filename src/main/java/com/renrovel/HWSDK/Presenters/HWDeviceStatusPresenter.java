/*
 * Gives Java access to a device-status presenter whose work is all done in native code. Java can
 * get an instance only from the native init. The getters, start, stop and the handler install and
 * uninstall calls are all native. The one Java-side method, installViewStateHandler, wraps the
 * caller's handler so that each old/new state pair the native side reports is posted to the main
 * looper before the caller sees it. Handlers are registered under an owner string, the same kind
 * of string that uninstallStateUpdateHandler takes.
 */
package com.renrovel.HWSDK.Presenters;

import android.os.Handler;

import androidx.annotation.NonNull;

import com.renrovel.HWSDK.HWCore;
import com.renrovel.HWSDK.HWDataContext;

import unnamed.JvmStatic;
import unnamed.SwiftBlock;
import unnamed.SwiftClass;
import unnamed.SwiftFunction;
import unnamed.SwiftProperty;

@SwiftClass
public final class HWDeviceStatusPresenter {
    @NonNull
    public static final Companion Companion = new Companion();

    @SwiftBlock("(HWDeviceStatusViewState,HWDeviceStatusViewState) -> ()")
    public interface HWDeviceStatusViewStateHandler {
        void call(@NonNull HWDeviceStatusViewState oldState, @NonNull HWDeviceStatusViewState newState);
    }

    @JvmStatic
    @NonNull
    public static native HWDeviceStatusPresenter init(@NonNull HWDataContext dataContext);

    @SwiftProperty
    @NonNull
    public native HWDeviceStatusViewState getPublicState();

    public native void installDebugStatus();

    // The handler is always invoked on the main looper.
    public final void installViewStateHandler(@NonNull String owner, @NonNull @SwiftBlock HWDeviceStatusViewStateHandler handler) {
        // The wrapper makes a new main-looper Handler on every callback and posts to it. The
        // caller's handler therefore always runs later, after the native call has returned, even
        // when the native side already calls from the main thread.
        swiftInstallViewStateHandler(owner, new HWDeviceStatusViewStateHandler() {
            @Override
            public void call(@NonNull HWDeviceStatusViewState oldState, @NonNull HWDeviceStatusViewState newState) {
                Handler mainHandler = new Handler(HWCore.Companion.getMainLooper());
                mainHandler.post(() -> handler.call(oldState, newState));
            }
        });
    }

    public native void start();

    public native void stop();

    @SwiftFunction("installStateUpdateHandler(_:_:)")
    public native void swiftInstallViewStateHandler(@NonNull String owner, @NonNull @SwiftBlock HWDeviceStatusViewStateHandler handler);

    public native void uninstallStateUpdateHandler(@NonNull String owner);

    public native void release();

    public native void free();

    /**
     * Java callers cannot construct the class, so instances come from init.
     */
    private HWDeviceStatusPresenter() {}

    /**
     * No Java method in this class reads or writes this field or publicState.
     */
    private long nativePointer;
    @NonNull
    private HWDeviceStatusViewState publicState;

    public static final class Companion {
        private Companion() {}

        @JvmStatic
        @NonNull
        public final HWDeviceStatusPresenter init(@NonNull HWDataContext dataContext) {
            // Forwards to the static native init so that callers can also reach it through
            // Companion.
            return HWDeviceStatusPresenter.init(dataContext);
        }
    }
}
