/*
 * Adapter that HWRadioPresenter.installViewStateHandler places between native code and the
 * caller's handler. Each call it receives becomes a runnable on the looper from
 * HWCore.Companion.getMainLooper().
 */
package com.renrovel.HWSDK;

import android.os.Handler;

import androidx.annotation.NonNull;

import kotlin.jvm.internal.Intrinsics;


// Forwards view state changes to the wrapped handler on the main thread.
public final class HandleHWRadioPageViewState implements HWRadioPresenter.HWRadioPageViewStateHandler {
   public final HWRadioPresenter.HWRadioPageViewStateHandler handler;

   public HandleHWRadioPageViewState(HWRadioPresenter.HWRadioPageViewStateHandler handler) {
      this.handler = handler;
   }

   @Override
   public void call(@NonNull HWRadioPageViewState oldView, @NonNull HWRadioPageViewState newView) {
      Intrinsics.checkNotNullParameter(oldView, "oldView");
      Intrinsics.checkNotNullParameter(newView, "newView");
      // A new Handler is created on each call, and posting returns at once. Posts run in the order
      // they were made, so old/new pairs reach the wrapped handler in callback order.
      Handler mHandler = new Handler(HWCore.Companion.getMainLooper());
      mHandler.post(() -> {
         HWRadioPresenter.HWRadioPageViewStateHandler stateHandler = this.handler;
         // The constructor does not check its argument, so a null handler is only caught here, on
         // the looper thread, when the posted runnable runs.
         Intrinsics.checkNotNullParameter(stateHandler, "$handler");
         Intrinsics.checkNotNullParameter(oldView, "$oldView");
         Intrinsics.checkNotNullParameter(newView, "$newView");
         stateHandler.call(oldView, newView);
      });
   }
}
