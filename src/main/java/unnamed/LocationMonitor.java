/*
 * Wraps LocationManager's GPS updates. start requests them on the main looper once. The listener
 * keeps the last fix and reacts to the provider going on or off. Registered callbacks are told
 * only when the provider state, the poor or good accuracy state, or the started state changes.
 */
package unnamed;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

/**
 * The app's location service: once started (and allowed), it follows the GPS fixes and the
 * provider's on/off state, and tells the registered screens when either changes.
 */
public class LocationMonitor {

    public interface UpdateCallback {
        void onUpdate();
    }

    /**
     * A fix less accurate than this (metres) counts as poor.
     */
    private static final float POOR_ACCURACY_METERS = 50.0f;
    /**
     * Minimum time between GPS updates. The distance filter passed with it is 0, so little
     * movement never holds updates back.
     */
    private static final long MIN_INTERVAL_MS = 1000;

    private final Context context;
    private final LocationManager locationManager;
    /**
     * register keeps this list free of duplicates.
     */
    private final List<UpdateCallback> callbacks = new ArrayList<>();
    /**
     * Set only after updates were requested. A call without permission leaves it false, so a later
     * call can try again.
     */
    private boolean started = false;
    private Location lastFix;

    private final LocationListener listener = new LocationListener() {
        @Override
        public void onLocationChanged(Location location) {
            // Callbacks hear only a flip of the accuracy state. Going from no fix to a 10 m fix
            // notifies; going from 10 m to 20 m does not.
            boolean wasPoor = isAccuracyPoor();
            lastFix = location;
            if (wasPoor != isAccuracyPoor()) {
                notifyCallbacks();
            }
        }

        @Override
        public void onStatusChanged(String provider, int status, Bundle extras) {
        }

        @Override
        public void onProviderEnabled(String provider) {
            notifyCallbacks();
        }

        @Override
        public void onProviderDisabled(String provider) {
            // Dropping the fix keeps isAccuracyPoor true while the provider is off.
            lastFix = null;
            notifyCallbacks();
        }
    };

    public LocationMonitor(Context context) {
        this.context = context.getApplicationContext();
        this.locationManager = (LocationManager) this.context.getSystemService(Context.LOCATION_SERVICE);
    }

    /**
     * Starts following the GPS provider. Without the location permission it does nothing; it can
     * be called again once the permission is granted.
     */
    @SuppressLint("MissingPermission")
    public void start() {
        if (started || locationManager == null
                || context.checkSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            return;
        }
        locationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, MIN_INTERVAL_MS, 0, listener, Looper.getMainLooper());
        started = true;
        // Screens are told once updates begin, so they can refresh what they show.
        notifyCallbacks();
    }

    /**
     * Whether the location provider itself is on. The category screens ask this to tell "turn on
     * location in the system settings" from "wait for a better fix"; false sends the user to the
     * location settings.
     */
    public boolean isGpsEnabled() {
        return locationManager != null && locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
    }

    /**
     * True while there is no fix yet or the last one is less accurate than 50 m.
     */
    public boolean isAccuracyPoor() {
        // A fix with no accuracy counts as poor. Exactly 50 m is still good; 50.1 m is poor.
        return lastFix == null || !lastFix.hasAccuracy() || lastFix.getAccuracy() > POOR_ACCURACY_METERS;
    }

    /**
     * Registers a screen for changes, and starts following the location if that is allowed now.
     */
    public void register(UpdateCallback callback) {
        // Registering twice keeps one entry, so a single unregister removes it.
        if (!callbacks.contains(callback)) {
            callbacks.add(callback);
        }
        // Each register retries start, which picks up a permission granted since the last try.
        start();
    }

    public void unregister(UpdateCallback callback) {
        callbacks.remove(callback);
    }

    private void notifyCallbacks() {
        // Loops over a copy, so a callback may register or unregister while the others are being
        // notified.
        for (UpdateCallback callback : new ArrayList<>(callbacks)) {
            callback.onUpdate();
        }
    }
}
