/*
 * Wraps a voice view-state handler so every old/new state pair reaching call is passed to it later
 * through the main looper, not on the reporting thread.
 * HWNavigatorPresenter.installVoiceStateUpdateHandler creates one for each registration.
 */
package com.renrovel.HWSDK;

import android.os.Handler;

import androidx.annotation.NonNull;

import kotlin.jvm.internal.Intrinsics;


public final class HWNavigatorPresenter$installVoiceStateUpdateHandler$1 implements HWNavigatorPresenter.HWNavigatorPresenterVoiceViewStateHandler {
    public final HWNavigatorPresenter.HWNavigatorPresenterVoiceViewStateHandler $handler;

    public HWNavigatorPresenter$installVoiceStateUpdateHandler$1(HWNavigatorPresenter.HWNavigatorPresenterVoiceViewStateHandler handler) {
        this.$handler = handler;
    }

    // Forwards the state change to the wrapped handler on the main thread
    @Override
    public void call(@NonNull HWNavigatorVoiceViewState oldState, @NonNull HWNavigatorVoiceViewState newState) {
        // Nulls are rejected here, before the post, so the failure surfaces in the caller.
        Intrinsics.checkNotNullParameter(oldState, "oldState");
        Intrinsics.checkNotNullParameter(newState, "newState");
        // Posting queues the lambda and returns, so call does not wait for the wrapped handler.
        Handler mainHandler = new Handler(HWCore.Companion.getMainLooper());
        mainHandler.post(() ->{
            Intrinsics.checkNotNullParameter($handler, "$handler");
            Intrinsics.checkNotNullParameter(oldState, "$oldState");
            Intrinsics.checkNotNullParameter(newState, "$newState");
            $handler.call(oldState, newState);
        });
    }
}
