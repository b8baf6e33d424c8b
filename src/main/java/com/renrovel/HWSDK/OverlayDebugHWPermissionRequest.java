package com.renrovel.HWSDK;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import kotlin.jvm.internal.Intrinsics;

import unnamed.ErrorFormat;

public final class OverlayDebugHWPermissionRequest implements
        AndroidPermissionRequest {

    /**
     * Activity, used for asking permission
     */
    @NonNull
    private Activity activity;

    /**
     * Handler, that will be called, when request will be finished
     */
    @Nullable
    private ErrorActionHandler completion;

    /**
     * Flag is permission request was running
     */
    private boolean isAsked;

    public OverlayDebugHWPermissionRequest(
            @NonNull Activity activity
    ) {
        super();

        // Set Android activity
        Intrinsics.checkNotNullParameter(activity, "activity");
        this.activity = activity;
    }

    @NonNull
    public final Activity getActivity() { return activity; }
    public final void setActivity(@NonNull Activity activity) {
        Intrinsics.checkNotNullParameter(activity, "<set-?>");
        this.activity = activity;
    }


    @NonNull
    @Override
    public String getPermissionCode() {
        return Settings.ACTION_MANAGE_OVERLAY_PERMISSION;
    }

    @NonNull
    @Override
    @ErrorFormat
    public HWPermissionRequestType getType() {
        return HWPermissionRequestType.RENDER_OVERLAY;
    }

    @Nullable
    public final ErrorActionHandler getCompletion() { return completion; }

    public final void setCompletion(@Nullable ErrorActionHandler completion) {
        this.completion = completion;
    }

    public final boolean isAsked() { return isAsked; }

    public final void setAsked(boolean asked) { isAsked = asked; }

    /**
     * The request code that start passes to startActivityForResult. It must differ from the other
     * request codes the activity handles so the result reaches this request.
     */
    @Override
    public int getCodeForCallback() {
        return 261;
    }

    /**
     * Calling start again replaces any earlier completion. The request is added to the store after
     * the settings screen is launched.
     */
    @Override
    @ErrorFormat
    public void start(@NonNull ErrorActionHandler completion) {
        Intrinsics.checkNotNullParameter(completion, "completion");

        // Set completion handler
        this.completion = completion;

        // Request permission
        Intent intent = new Intent(getPermissionCode(), Uri.parse("package:" + activity.getApplicationContext().getPackageName()));
        activity.startActivityForResult(intent, this.getCodeForCallback());

        // Add this permission to store for waiting callback
        HWPermissionRequestStore.Companion.addPermissionForCallback(this);
    }

    @Override
    @ErrorFormat
    public boolean accessAsked() {
        // Return true if it was asked here or the store reports access as granted
        return isAsked || HWPermissionRequestStore.Companion.isAccessGranted(this);
    }

    /**
     * Reflects the current system setting, whatever isAsked says.
     */
    @Override
    @ErrorFormat
    public boolean accessGranted() {
        // Check if app has access from system
        return Settings.canDrawOverlays(activity);
    }

    /**
     * If start was never called, completion is null, so nothing runs and isAsked stays false.
     * isAsked is set before the handler runs, so the handler already sees accessAsked as true.
     */
    @Override
    public void onCompleted(@Nullable HWError aError) {

        // check preconditions
        if (completion != null) {
            // Call completion handler
            isAsked = true;
            assert completion != null;
            completion.onCall(aError);
        }
    }
}
