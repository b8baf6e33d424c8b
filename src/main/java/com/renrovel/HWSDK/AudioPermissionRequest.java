/*
 * Permission request for modifying audio settings, handled through HWPermissionRequestStore. start
 * stores the completion and registers this request with the store. The store reports back through
 * onCompleted, which marks the request as asked and passes the error, or null, to the completion.
 * Both the asked check and the granted check ask the store for the current grant.
 */
package com.renrovel.HWSDK;

import android.Manifest;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import kotlin.jvm.internal.Intrinsics;

import unnamed.ObjCMethod;

public final class AudioPermissionRequest implements AndroidPermissionRequest {
    @Nullable
    private ErrorActionHandler completion = null;
    private boolean isAsked = false;

    public void onCompleted(@Nullable HWError error) {
        // If no completion is stored, for example before start, the result is dropped and isAsked
        // keeps its old value.
        if (completion != null) {
            isAsked = true;
            Intrinsics.checkNotNull(completion);
            completion.onCall(error);
        };
    };

    public int getCodeForCallback() {
        return 0x102;
    }

    @NonNull
    public String getPermissionCode() {
        return Manifest.permission.MODIFY_AUDIO_SETTINGS;
    };

    @NonNull
    @ObjCMethod
    public HWPermissionRequestType getType() {
        return HWPermissionRequestType.AUDIO;
    }

    @ObjCMethod
    public void start(@NonNull ErrorActionHandler completion) {
        this.completion = completion;

        HWPermissionRequestStore.Companion.addPermissionForCallback(this);
    }

    @ObjCMethod
    public boolean accessAsked() {
        // An existing grant counts as asked, so this is true even if start was never called.
        return isAsked || HWPermissionRequestStore.Companion.isAccessGranted(this);
    }

    @ObjCMethod
    public boolean accessGranted() {
        return HWPermissionRequestStore.Companion.isAccessGranted(this);
    }

    public final boolean isAsked() {
        return isAsked;
    }

    public final void setAsked(boolean asked) {
        isAsked = asked;
    }

    @Nullable
    public final ErrorActionHandler getCompletion() {
        return completion;
    }

    public final void setCompletion(@Nullable ErrorActionHandler errorActionHandler) {
        this.completion = errorActionHandler;
    }
}
