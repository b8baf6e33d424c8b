/*
 * Wraps a speed view-state handler so each old and new state passed to call is re-delivered on the
 * main looper instead of the reporting thread. HWNavigatorPresenter.installSpeedStateUpdateHandler
 * constructs one around the caller's handler.
 */
package com.renrovel.HWSDK;

import android.os.Handler;

import androidx.annotation.NonNull;

import kotlin.jvm.internal.Intrinsics;


public final class HWNavigatorPresenter$installSpeedStateUpdateHandler$1 implements HWNavigatorPresenter.HWNavigatorPresenterSpeedViewStateHandler {
    public final HWNavigatorPresenter.HWNavigatorPresenterSpeedViewStateHandler $handler;

    public HWNavigatorPresenter$installSpeedStateUpdateHandler$1(HWNavigatorPresenter.HWNavigatorPresenterSpeedViewStateHandler handler) {
        this.$handler = handler;
    }

    // Forwards the state change to the wrapped handler on the main thread
    @Override
    public void call(@NonNull HWNavigatorSpeedViewState oldState, @NonNull HWNavigatorSpeedViewState newState) {
        // These checks run before the post, so a null state fails on the calling thread rather
        // than later inside the queued task.
        Intrinsics.checkNotNullParameter(oldState, "oldState");
        Intrinsics.checkNotNullParameter(newState, "newState");
        Handler mainHandler = new Handler(HWCore.Companion.getMainLooper());
        mainHandler.post(() ->{
            Intrinsics.checkNotNullParameter($handler, "$handler");
            Intrinsics.checkNotNullParameter(oldState, "$oldState");
            Intrinsics.checkNotNullParameter(newState, "$newState");
            $handler.call(oldState, newState);
        });
    }
}
