/*
 * Adapts a ride view-state handler so the old and new states given to call are delivered to it
 * later on the main looper, not on the thread that reported them.
 * HWNavigatorPresenter.installRideStateUpdateHandler creates it around the caller's handler.
 */
package com.renrovel.HWSDK;

import android.os.Handler;

import androidx.annotation.NonNull;

import kotlin.jvm.internal.Intrinsics;


public final class HWNavigatorPresenter$installRideStateUpdateHandler$1 implements HWNavigatorPresenter.HWNavigatorRideViewStateHandler {
    public final HWNavigatorPresenter.HWNavigatorRideViewStateHandler $handler;

    public HWNavigatorPresenter$installRideStateUpdateHandler$1(HWNavigatorPresenter.HWNavigatorRideViewStateHandler handler) {
        this.$handler = handler;
    }

    // Forwards the state change to the wrapped handler on the main thread
    @Override
    public void call(@NonNull HWNavigatorRideViewState oldState, @NonNull HWNavigatorRideViewState newState) {
        Intrinsics.checkNotNullParameter(oldState, "oldState");
        Intrinsics.checkNotNullParameter(newState, "newState");
        // Posting just queues the lambda, so call does not wait for the wrapped handler to run.
        Handler mainHandler = new Handler(HWCore.Companion.getMainLooper());
        mainHandler.post(() ->{
            Intrinsics.checkNotNullParameter($handler, "$handler");
            Intrinsics.checkNotNullParameter(oldState, "$oldState");
            Intrinsics.checkNotNullParameter(newState, "$newState");
            $handler.call(oldState, newState);
        });
    }
}
