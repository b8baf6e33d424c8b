/*
 * Checks and requests fine location. Checks go through the application context; requests go
 * through the activity passed in.
 */
package unnamed;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;

/**
 * Runtime permissions the app asks for on its own screens.
 */
public class PermissionsManager {
    /**
     * Request code of the location request; the result comes back to the activity's
     * onRequestPermissionsResult under it.
     */
    public static final int LOCATION_REQUEST_CODE = 255;

    private final Context context;

    public PermissionsManager(Context context) {
        // Holds only the application context, so an activity passed in is not kept alive by this
        // object.
        this.context = context.getApplicationContext();
    }

    public boolean isLocationGranted() {
        // Only fine location counts; a grant of coarse location alone reads as not granted.
        return context.checkSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * Asks for fine location. When it is granted already, the system answers at once with a
     * grant, so the caller's result handling runs either way.
     */
    public void requestLocation(Activity activity) {
        activity.requestPermissions(new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, LOCATION_REQUEST_CODE);
    }
}
