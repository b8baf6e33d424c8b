/*
 * Wraps a handler for the overall navigator view state so every old/new pair given to call is
 * passed on from the main looper, not from the reporting thread.
 * HWNavigatorPresenter.installStateUpdateHandler creates one for each registration.
 */
package com.renrovel.HWSDK;

import android.os.Handler;

import androidx.annotation.NonNull;

import kotlin.jvm.internal.Intrinsics;


public final class HWNavigatorPresenter$installStateUpdateHandler$1 implements HWNavigatorPresenter.HWNavigatorPresenterViewStateHandler {
    public final HWNavigatorPresenter.HWNavigatorPresenterViewStateHandler $handler;

    public HWNavigatorPresenter$installStateUpdateHandler$1(HWNavigatorPresenter.HWNavigatorPresenterViewStateHandler handler) {
        this.$handler = handler;
    }

    // Forwards the state change to the wrapped handler on the main thread
    @Override
    public void call(@NonNull HWNavigatorViewState oldState, @NonNull HWNavigatorViewState newState) {
        Intrinsics.checkNotNullParameter(oldState, "oldState");
        Intrinsics.checkNotNullParameter(newState, "newState");
        // Each call builds its own Handler. Post queues the lambda and returns, so call does not
        // wait for the wrapped handler.
        Handler mainHandler = new Handler(HWCore.Companion.getMainLooper());
        mainHandler.post(() ->{
            Intrinsics.checkNotNullParameter($handler, "$handler");
            Intrinsics.checkNotNullParameter(oldState, "$oldState");
            Intrinsics.checkNotNullParameter(newState, "$newState");
            $handler.call(oldState, newState);
        });
    }
}
