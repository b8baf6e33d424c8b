/*
 * Wraps an info view-state handler so each old/new state pair passed to call reaches it later on
 * the main looper instead of on the caller's thread.
 * HWNavigatorPresenter.installInfoStateUpdateHandler builds one for each registration.
 */
package com.renrovel.HWSDK;

import android.os.Handler;

import androidx.annotation.NonNull;

import kotlin.jvm.internal.Intrinsics;


public final class HWNavigatorPresenter$installInfoStateUpdateHandler$1 implements HWNavigatorPresenter.HWNavigatorPresenterInfoViewStateHandler {
    public final HWNavigatorPresenter.HWNavigatorPresenterInfoViewStateHandler $handler;

    public HWNavigatorPresenter$installInfoStateUpdateHandler$1(HWNavigatorPresenter.HWNavigatorPresenterInfoViewStateHandler handler) {
        this.$handler = handler;
    }

    // Forwards the state change to the wrapped handler on the main thread
    @Override
    public void call(@NonNull HWNavigatorInfoViewState oldState, @NonNull HWNavigatorInfoViewState newState) {
        Intrinsics.checkNotNullParameter(oldState, "oldState");
        Intrinsics.checkNotNullParameter(newState, "newState");
        // A fresh Handler is made on each call. Posting only queues the lambda, so call does not
        // wait for the wrapped handler.
        Handler mainHandler = new Handler(HWCore.Companion.getMainLooper());
        mainHandler.post(() ->{
            // The captured values are checked again when the lambda runs, just before the forward.
            Intrinsics.checkNotNullParameter($handler, "$handler");
            Intrinsics.checkNotNullParameter(oldState, "$oldState");
            Intrinsics.checkNotNullParameter(newState, "$newState");
            $handler.call(oldState, newState);
        });
    }
}
