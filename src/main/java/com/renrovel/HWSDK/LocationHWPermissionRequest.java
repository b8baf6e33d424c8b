/*
 * Represents the Android fine-location permission as an AndroidPermissionRequest, with the same
 * flow as the background variant. start stores the completion and registers the request with
 * HWPermissionRequestStore, and onCompleted marks the request as asked and passes the error, which
 * may be null, to that completion. Unlike the background variant, accessGranted always asks the
 * store, with no API-level check.
 */
package com.renrovel.HWSDK;

import android.Manifest;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import kotlin.jvm.internal.Intrinsics;

import unnamed.ExposedApi;

public final class LocationHWPermissionRequest implements AndroidPermissionRequest {
    @Nullable
    private ErrorActionHandler completion;
    private boolean isAsked;

    @Override
    @NonNull
    @ExposedApi
    public HWPermissionRequestType getType() {
        return HWPermissionRequestType.LOCATIONS;
    }

    @NonNull
    @Override
    public String getPermissionCode() {
        return Manifest.permission.ACCESS_FINE_LOCATION;
    }

    @Override
    public int getCodeForCallback() {
        // Fixed value 255, distinct from the 260 of the background-location request.
        return 255;
    }

    @ExposedApi
    @Override
    public boolean accessAsked() {
        // Also true when the store reports the permission granted, even if this request never went
        // through onCompleted.
        return isAsked || HWPermissionRequestStore.Companion.isAccessGranted(this);
    }

    public final boolean isAsked() {
        return this.isAsked;
    }

    public final void setAsked(boolean value) {
        this.isAsked = value;
    }

    @Nullable
    public final ErrorActionHandler getCompletion() {
        return this.completion;
    }

    public final void setCompletion(@Nullable ErrorActionHandler errorActionHandler) {
        this.completion = errorActionHandler;
    }

    @ExposedApi
    @Override
    public void start(@NonNull ErrorActionHandler completion) {
        Intrinsics.checkNotNullParameter(completion, "completion");
        // The completion is stored first so that a result reaching onCompleted after registration
        // has a handler.
        this.completion = completion;
        HWPermissionRequestStore.Companion.addPermissionForCallback(this);
    }

    @ExposedApi
    @Override
    public boolean accessGranted() {
        return HWPermissionRequestStore.Companion.isAccessGranted(this);
    }

    @Override
    public void onCompleted(@Nullable HWError error) {
        ErrorActionHandler callback = this.completion;
        if (callback != null) {
            // If start was never called, completion is null and the result is dropped without
            // marking the request asked.
            this.isAsked = true;
            Intrinsics.checkNotNull(callback);
            callback.onCall(error);
        }
    }
}
