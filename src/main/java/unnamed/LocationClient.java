/*
 * A location client contract. Callers start updates either with a PendingIntent or with a listener
 * on an optional Looper, fetch the last location through a listener, and stop updates by passing
 * the intent or listener to the matching remove method. The three requesting methods are marked as
 * needing coarse or fine location permission and declare SecurityException.
 */
package unnamed;

import android.Manifest;
import android.app.PendingIntent;
import android.os.Looper;

import androidx.annotation.Nullable;

public interface LocationClient {



    @PermissionsRequired(anyOf = {
        Manifest.permission.ACCESS_COARSE_LOCATION,
        Manifest.permission.ACCESS_FINE_LOCATION})
    void requestUpdatesIntent(@ApiMarker LocationRequest request,  PendingIntent callbackIntent) throws SecurityException;

    void removeUpdatesIntent(PendingIntent callbackIntent);

    @PermissionsRequired(anyOf = {Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION })
    void getLastLocation(@ApiMarker ResponseListener2<LocationResult> callback) throws SecurityException;

    /**
     * The looper may be null, as its Nullable mark allows.
     */
    @PermissionsRequired(anyOf = {Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION })
    void requestUpdates(@ApiMarker LocationRequest request,
                        @ApiMarker ResponseListener2<LocationResult> callback, @Nullable Looper looper) throws SecurityException;

    void removeUpdates(@ApiMarker ResponseListener2<LocationResult> callback);

}
