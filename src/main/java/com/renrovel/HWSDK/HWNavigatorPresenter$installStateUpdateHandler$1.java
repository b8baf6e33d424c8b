package com.renrovel.HWSDK;

import android.os.Handler;

import androidx.annotation.NonNull;

import unnamed.Preconditions2;

/**
 * This class wraps the handler given to installStateUpdateHandler for the overall view state.
 */
public final class HWNavigatorPresenter$installStateUpdateHandler$1 implements HWNavigatorPresenter.HWNavigatorPresenterViewStateHandler {
    public final HWNavigatorPresenter.HWNavigatorPresenterViewStateHandler $handler;

    public HWNavigatorPresenter$installStateUpdateHandler$1(HWNavigatorPresenter.HWNavigatorPresenterViewStateHandler handler) {
        this.$handler = handler;
    }

    // Forwards the state change to the wrapped handler on the main thread
    @Override
    public void call(@NonNull HWNavigatorViewState oldState, @NonNull HWNavigatorViewState newState) {
        // Null states throw here, on the calling thread, and nothing is queued.
        Preconditions2.checkParameterNotNull(oldState, "oldState");
        Preconditions2.checkParameterNotNull(newState, "newState");
        // All tasks go to the same main looper, so successive changes keep their order.
        Handler mainHandler = new Handler(HWCore.Companion.getMainLooper());
        mainHandler.post(() ->{
            Preconditions2.checkParameterNotNull($handler, "$handler");
            Preconditions2.checkParameterNotNull(oldState, "$oldState");
            Preconditions2.checkParameterNotNull(newState, "$newState");
            $handler.call(oldState, newState);
        });
    }
}
