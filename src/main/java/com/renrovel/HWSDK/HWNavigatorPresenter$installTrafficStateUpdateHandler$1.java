/*
 * Wraps a traffic view-state handler so each old/new state pair handed to call is forwarded from
 * the main looper rather than from the reporting thread.
 * HWNavigatorPresenter.installTrafficStateUpdateHandler wraps the caller's handler with it.
 */
package com.renrovel.HWSDK;

import android.os.Handler;

import androidx.annotation.NonNull;

import kotlin.jvm.internal.Intrinsics;


public final class HWNavigatorPresenter$installTrafficStateUpdateHandler$1 implements HWNavigatorPresenter.HWNavigatorPresenterTrafficViewStateHandler {
    public final HWNavigatorPresenter.HWNavigatorPresenterTrafficViewStateHandler $handler;

    public HWNavigatorPresenter$installTrafficStateUpdateHandler$1(HWNavigatorPresenter.HWNavigatorPresenterTrafficViewStateHandler handler) {
        this.$handler = handler;
    }

    // Forwards the state change to the wrapped handler on the main thread
    @Override
    public void call(@NonNull HWNavigatorTrafficViewState oldState, @NonNull HWNavigatorTrafficViewState newState) {
        // These are checked before posting, so a null fails on the reporting thread.
        Intrinsics.checkNotNullParameter(oldState, "oldState");
        Intrinsics.checkNotNullParameter(newState, "newState");
        // This only queues the forward, and call does not wait for the wrapped handler.
        Handler mainHandler = new Handler(HWCore.Companion.getMainLooper());
        mainHandler.post(() ->{
            Intrinsics.checkNotNullParameter($handler, "$handler");
            Intrinsics.checkNotNullParameter(oldState, "$oldState");
            Intrinsics.checkNotNullParameter(newState, "$newState");
            $handler.call(oldState, newState);
        });
    }
}
