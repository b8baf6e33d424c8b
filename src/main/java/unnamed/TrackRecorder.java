/*
 * Records GPS fixes as JSON objects in memory and writes the whole array to a file when recording
 * stops. start resets the points, remembers the file and registers the location listener on the
 * main looper when fine location permission is granted. Each fix is appended, and the last one is
 * kept for the status text. stop unregisters the listener and rewrites the file given to the
 * latest start. Listeners are told of every start, every point and every stop, each time through
 * the same single method.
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
import android.util.Log;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.Writer;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Records the GPS track (one point a second) and writes it as a JSON array to a file when
 * stopped. Listeners hear of the start, the stop and each new point.
 */
public class TrackRecorder {
    private static final String TAG = "TrackRecorder";
    /**
     * Minimum time between GPS updates. The distance filter passed alongside it is 0 m, so the
     * device does not filter fixes by distance.
     */
    private static final long INTERVAL_MS = 1000;

    public interface Listener {
        void onRecordingChanged();
    }

    private final Context context;
    private final LocationManager locationManager;
    private final List<Listener> listeners = new ArrayList<>();
    /**
     * start sets this even without permission, so isRecording can be true while no points arrive.
     */
    private boolean recording = false;
    private File outputFile;
    /**
     * Replaced, not cleared, by each start. stop leaves it in place, so after stopping, the status
     * text still counts the last track.
     */
    private JSONArray points = new JSONArray();
    /**
     * null until the first fix of the current track, and reset by start.
     */
    private Location lastLocation;

    /**
     * Called on the main looper, as requested in start. If put throws, for example on a non-finite
     * number, the point is dropped and no listener is told.
     */
    private final LocationListener locationListener = new LocationListener() {
        @Override
        public void onLocationChanged(Location location) {
            try {
                points.put(new JSONObject()
                        .put("time", location.getTime())
                        .put("latitude", location.getLatitude())
                        .put("longitude", location.getLongitude())
                        .put("altitude", location.getAltitude())
                        .put("speed", location.getSpeed())
                        .put("bearing", location.getBearing())
                        .put("accuracy", location.getAccuracy()));
            } catch (JSONException e) {
                Log.e(TAG, "bad location", e);
                return;
            }
            lastLocation = location;
            notifyListeners();
        }

        @Override
        public void onStatusChanged(String provider, int status, Bundle extras) {
        }

        @Override
        public void onProviderEnabled(String provider) {
        }

        @Override
        public void onProviderDisabled(String provider) {
        }
    };

    public TrackRecorder(Context context) {
        // Holding the application context means the recorder keeps no reference to the caller's
        // activity.
        this.context = context.getApplicationContext();
        // getSystemService may return null, so every use below checks for it first.
        this.locationManager = (LocationManager) this.context.getSystemService(Context.LOCATION_SERVICE);
    }

    public boolean isRecording() {
        return recording;
    }

    /**
     * Starts a new track for the given file. Without the location permission no point arrives.
     */
    @SuppressLint("MissingPermission")
    public void start(File file) {
        outputFile = file;
        points = new JSONArray();
        lastLocation = null;
        recording = true;
        if (locationManager != null
                && context.checkSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
            // Updates are requested every 1000 ms with no distance limit and are delivered on the
            // main thread, the same thread the listener callbacks use.
            locationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, INTERVAL_MS, 0, locationListener, Looper.getMainLooper());
        }
        notifyListeners();
    }

    /**
     * Stops the track and writes its points to the output file.
     */
    public void stop() {
        if (locationManager != null) {
            locationManager.removeUpdates(locationListener);
        }
        recording = false;
        // FileWriter truncates the file, and try-with-resources closes it even when write fails. A
        // failure is only logged: listeners are still notified and the caller receives no error.
        try (Writer writer = new FileWriter(outputFile)) {
            writer.write(points.toString());
        } catch (IOException e) {
            Log.e(TAG, "cannot write " + outputFile, e);
        }
        notifyListeners();
    }

    public File getOutputFile() {
        return outputFile;
    }

    public CharSequence getStatusText() {
        // For 12 points with the last fix at 48.1234567, 11.5 this gives "12 points, last
        // 48.12346, 11.50000". Locale.US keeps the dot as the decimal separator.
        String text = points.length() + " points";
        if (lastLocation != null) {
            text += String.format(Locale.US, ", last %.5f, %.5f", lastLocation.getLatitude(), lastLocation.getLongitude());
        }
        return text;
    }

    public void addListener(Listener listener) {
        // A listener added twice is stored once, so a single removeListener removes it.
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void removeListener(Listener listener) {
        listeners.remove(listener);
    }

    private void notifyListeners() {
        // Iterating over a copy lets a listener add or remove listeners during its callback
        // without a ConcurrentModificationException.
        for (Listener listener : new ArrayList<>(listeners)) {
            listener.onRecordingChanged();
        }
    }
}
