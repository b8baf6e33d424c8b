/*
 * Keeps pending Android permission requests in a static list together with the current Activity.
 * addPermissionForCallback queues a request and asks the system for it, and
 * onRequestPermissionsResult matches a result by its request code, completes the request and
 * removes it. registerActivity must be called first; otherwise requests are queued without a
 * prompt being shown and isAccessGranted returns false.
 */
package com.renrovel.HWSDK;

import android.app.Activity;
import android.content.pm.PackageManager;

import java.util.ArrayList;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

public final class HWPermissionRequestStore {
    private static Activity activity;
    public static final Companion Companion = new Companion();
    private static final ArrayList<AndroidPermissionRequest> listPermission = new ArrayList<>();

    public static final class Companion {
        private Companion() {
        }

        /**
         * The request is queued even when no activity is registered, so it stays in the list until
         * a result with its code arrives.
         */
        public final void addPermissionForCallback(AndroidPermissionRequest hwPermission) {
            String[] permissions = {hwPermission.getPermissionCode()};
            HWPermissionRequestStore.listPermission.add(hwPermission);
            if (HWPermissionRequestStore.activity != null) {
                Activity activity = HWPermissionRequestStore.activity;
                ActivityCompat.requestPermissions(activity, permissions, hwPermission.getCodeForCallback());
            }
        }

        public final boolean isAccessGranted(AndroidPermissionRequest hwPermission) {
            Activity activity = HWPermissionRequestStore.activity;
            boolean isGranted = false;
            // Without a registered activity the permission is reported as not granted.
            if (activity != null) {
                if (ContextCompat.checkSelfPermission(activity.getApplicationContext(), hwPermission.getPermissionCode())
                        == PackageManager.PERMISSION_GRANTED) {
                    isGranted = true;
                }
            }
            return isGranted;
        }

        /**
         * Every request with a matching code is completed, but only the last matching index is
         * removed; with entries A and B both using code 5, a result for 5 completes both and
         * removes only B.
         */
        public final void onRequestPermissionsResult(int requestCode, int[] grantResults) {
            int size = HWPermissionRequestStore.listPermission.size();
            int completedIndex = -1;
            for (int index = 0; index < size; index++) {
                AndroidPermissionRequest request = HWPermissionRequestStore.listPermission.get(index);
                if (request.getCodeForCallback() == requestCode) {
                    if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                        request.onCompleted(null);
                    } else {
                        request.onCompleted(null);
                    }
                    completedIndex = index;
                }
            }
            if (completedIndex != -1) {
                HWPermissionRequestStore.listPermission.remove(completedIndex);
            }
        }

        public final void registerActivity(Activity activity) {
            HWPermissionRequestStore.activity = activity;
        }
    }
}
