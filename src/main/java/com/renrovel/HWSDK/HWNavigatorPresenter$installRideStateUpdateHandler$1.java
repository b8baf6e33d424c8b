package com.renrovel.HWSDK;

import android.os.Handler;

import androidx.annotation.NonNull;

import unnamed.Preconditions2;

/**
 * This class wraps the handler passed to installRideStateUpdateHandler.
 */
public final class HWNavigatorPresenter$installRideStateUpdateHandler$1 implements HWNavigatorPresenter.HWNavigatorRideViewStateHandler {
    public final HWNavigatorPresenter.HWNavigatorRideViewStateHandler $handler;

    public HWNavigatorPresenter$installRideStateUpdateHandler$1(HWNavigatorPresenter.HWNavigatorRideViewStateHandler handler) {
        this.$handler = handler;
    }

    // Forwards the state change to the wrapped handler on the main thread
    @Override
    public void call(@NonNull HWNavigatorRideViewState oldState, @NonNull HWNavigatorRideViewState newState) {
        // These checks throw on the reporting thread, before any task is queued.
        Preconditions2.checkParameterNotNull(oldState, "oldState");
        Preconditions2.checkParameterNotNull(newState, "newState");
        // A new Handler is made each call on the shared main looper. Posting order is kept, so the
        // ride states arrive in sequence.
        Handler mainHandler = new Handler(HWCore.Companion.getMainLooper());
        mainHandler.post(() ->{
            Preconditions2.checkParameterNotNull($handler, "$handler");
            Preconditions2.checkParameterNotNull(oldState, "$oldState");
            Preconditions2.checkParameterNotNull(newState, "$newState");
            $handler.call(oldState, newState);
        });
    }
}
