/*
 * Wraps a guidance view-state handler so every old/new state pair reaching call is handed to it
 * later on the main looper, not on the reporting thread.
 * HWNavigatorPresenter.installGuidanceStateUpdateHandler creates one for each registration.
 */
package com.renrovel.HWSDK;

import android.os.Handler;

import androidx.annotation.NonNull;

import kotlin.jvm.internal.Intrinsics;


public final class HWNavigatorPresenter$installGuidanceStateUpdateHandler$1 implements HWNavigatorPresenter.HWNavigatorPresenterGuidanceViewStateHandler {
    public final HWNavigatorPresenter.HWNavigatorPresenterGuidanceViewStateHandler $handler;

    public HWNavigatorPresenter$installGuidanceStateUpdateHandler$1(HWNavigatorPresenter.HWNavigatorPresenterGuidanceViewStateHandler handler) {
        this.$handler = handler;
    }

    // Forwards the state change to the wrapped handler on the main thread
    @Override
    public void call(@NonNull HWNavigatorGuidanceViewState oldState, @NonNull HWNavigatorGuidanceViewState newState) {
        // A null fails here, on the reporting thread, before anything is queued.
        Intrinsics.checkNotNullParameter(oldState, "oldState");
        Intrinsics.checkNotNullParameter(newState, "newState");
        // The post only queues the work, so call does not wait for the wrapped handler to run.
        Handler mainHandler = new Handler(HWCore.Companion.getMainLooper());
        mainHandler.post(() ->{
            Intrinsics.checkNotNullParameter($handler, "$handler");
            Intrinsics.checkNotNullParameter(oldState, "$oldState");
            Intrinsics.checkNotNullParameter(newState, "$newState");
            $handler.call(oldState, newState);
        });
    }
}
