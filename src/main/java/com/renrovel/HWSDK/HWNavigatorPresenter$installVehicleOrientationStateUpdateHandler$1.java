/*
 * Wraps a vehicle-orientation state handler so each old/new state pair given to call is delivered
 * to it on the main looper instead of the calling thread.
 * HWNavigatorPresenter.installVehicleOrientationStateUpdateHandler builds one for each
 * registration.
 */
package com.renrovel.HWSDK;

import android.os.Handler;

import androidx.annotation.NonNull;

import kotlin.jvm.internal.Intrinsics;


public final class HWNavigatorPresenter$installVehicleOrientationStateUpdateHandler$1 implements HWNavigatorPresenter.HWNavigatorPresenterVehicleOrientationStateHandler {
    public final HWNavigatorPresenter.HWNavigatorPresenterVehicleOrientationStateHandler $handler;

    public HWNavigatorPresenter$installVehicleOrientationStateUpdateHandler$1(HWNavigatorPresenter.HWNavigatorPresenterVehicleOrientationStateHandler handler) {
        this.$handler = handler;
    }

    // Forwards the state change to the wrapped handler on the main thread
    @Override
    public void call(@NonNull HWVehicleOrientationViewState oldState, @NonNull HWVehicleOrientationViewState newState) {
        Intrinsics.checkNotNullParameter(oldState, "oldState");
        Intrinsics.checkNotNullParameter(newState, "newState");
        // A Handler bound to the looper from HWCore.Companion.getMainLooper is made per call.
        // Posting only queues the lambda, so call returns without waiting for the wrapped handler.
        Handler mainHandler = new Handler(HWCore.Companion.getMainLooper());
        mainHandler.post(() ->{
            Intrinsics.checkNotNullParameter($handler, "$handler");
            Intrinsics.checkNotNullParameter(oldState, "$oldState");
            Intrinsics.checkNotNullParameter(newState, "$newState");
            $handler.call(oldState, newState);
        });
    }
}
