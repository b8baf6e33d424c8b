/*
 * Wraps a weather view-state handler so each old and new state given to call is re-delivered on
 * the main looper instead of the thread that reported it.
 * HWNavigatorPresenter.installWeatherStateUpdateHandler wraps the caller's handler with it.
 */
package com.renrovel.HWSDK;

import android.os.Handler;

import androidx.annotation.NonNull;

import kotlin.jvm.internal.Intrinsics;


public final class HWNavigatorPresenter$installWeatherStateUpdateHandler$1 implements HWNavigatorPresenter.HWNavigatorPresenterWeatherViewStateHandler {
    public final HWNavigatorPresenter.HWNavigatorPresenterWeatherViewStateHandler $handler;

    public HWNavigatorPresenter$installWeatherStateUpdateHandler$1(HWNavigatorPresenter.HWNavigatorPresenterWeatherViewStateHandler handler) {
        this.$handler = handler;
    }

    // Forwards the state change to the wrapped handler on the main thread
    @Override
    public void call(@NonNull HWNavigatorWeatherViewState oldState, @NonNull HWNavigatorWeatherViewState newState) {
        // These are checked before the post, so a null state fails on the reporting thread, not in
        // the queued task.
        Intrinsics.checkNotNullParameter(oldState, "oldState");
        Intrinsics.checkNotNullParameter(newState, "newState");
        Handler mainHandler = new Handler(HWCore.Companion.getMainLooper());
        // The lambda runs only when the main looper reaches it, and call does not wait for it.
        mainHandler.post(() ->{
            Intrinsics.checkNotNullParameter($handler, "$handler");
            Intrinsics.checkNotNullParameter(oldState, "$oldState");
            Intrinsics.checkNotNullParameter(newState, "$newState");
            $handler.call(oldState, newState);
        });
    }
}
