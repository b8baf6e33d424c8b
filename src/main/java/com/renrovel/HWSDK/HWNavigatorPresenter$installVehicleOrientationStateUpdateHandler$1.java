package com.renrovel.HWSDK;

import android.os.Handler;

import androidx.annotation.NonNull;

import unnamed.Preconditions2;

/**
 * This class is created by installVehicleOrientationStateUpdateHandler around the caller's
 * handler.
 */
public final class HWNavigatorPresenter$installVehicleOrientationStateUpdateHandler$1 implements HWNavigatorPresenter.HWNavigatorPresenterVehicleOrientationStateHandler {
    public final HWNavigatorPresenter.HWNavigatorPresenterVehicleOrientationStateHandler $handler;

    public HWNavigatorPresenter$installVehicleOrientationStateUpdateHandler$1(HWNavigatorPresenter.HWNavigatorPresenterVehicleOrientationStateHandler handler) {
        this.$handler = handler;
    }

    // Forwards the state change to the wrapped handler on the main thread
    @Override
    public void call(@NonNull HWVehicleOrientationViewState oldState, @NonNull HWVehicleOrientationViewState newState) {
        // Null states are rejected here, on the calling thread, before anything is queued.
        Preconditions2.checkParameterNotNull(oldState, "oldState");
        Preconditions2.checkParameterNotNull(newState, "newState");
        // Each call posts to the same main looper, so orientation changes reach the handler in the
        // order reported.
        Handler mainHandler = new Handler(HWCore.Companion.getMainLooper());
        mainHandler.post(() ->{
            Preconditions2.checkParameterNotNull($handler, "$handler");
            Preconditions2.checkParameterNotNull(oldState, "$oldState");
            Preconditions2.checkParameterNotNull(newState, "$newState");
            $handler.call(oldState, newState);
        });
    }
}
