/*
 * Represents the Android background-location permission as an AndroidPermissionRequest. start
 * stores a completion and registers the request with HWPermissionRequestStore, and onCompleted
 * hands the result to that completion. The asked and granted checks combine the request's own
 * isAsked flag with the store's isAccessGranted, except that on older API levels access is
 * reported as granted.
 */
package com.renrovel.HWSDK;

import android.Manifest;
import android.os.Build;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import kotlin.jvm.internal.Intrinsics;

import unnamed.ExposedApi;

public final class LocationBackgroundHWPermissionRequest implements AndroidPermissionRequest {
    @Nullable
    private ErrorActionHandler completion;
    private boolean isAsked;

    @Override
    @NonNull
    @ExposedApi
    public HWPermissionRequestType getType() {
        return HWPermissionRequestType.BACKGROUND_LOCATION;
    }

    @NonNull
    @Override
    public String getPermissionCode() {
        return Manifest.permission.ACCESS_BACKGROUND_LOCATION;
    }

    @ExposedApi
    @Override
    public boolean accessAsked() {
        // True after setAsked(true) or after an onCompleted that had a handler, and also whenever
        // the store reports the permission granted.
        return isAsked || HWPermissionRequestStore.Companion.isAccessGranted(this);
    }

    @ExposedApi
    @Override
    public boolean accessGranted() {
        // ACCESS_BACKGROUND_LOCATION exists only from API 29 (Q); below that the method returns
        // true without consulting the store.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            return HWPermissionRequestStore.Companion.isAccessGranted(this);
        }
        return true;
    }

    @Override
    public int getCodeForCallback() {
        // Fixed value 260, distinct from the 255 returned by LocationHWPermissionRequest.
        return 260;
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
        // The completion is stored before registration, so onCompleted has a handler whenever the
        // store delivers a result.
        this.completion = completion;
        HWPermissionRequestStore.Companion.addPermissionForCallback(this);
    }

    @Override
    public void onCompleted(@Nullable HWError error) {
        ErrorActionHandler callback = this.completion;
        if (callback != null) {
            // The flag is set before the handler runs, so the handler already sees accessAsked()
            // as true; the completion is not cleared, so a second onCompleted calls it again.
            this.isAsked = true;
            Intrinsics.checkNotNull(callback);
            callback.onCall(error);
        }
    }
}
