/*
 * Records which screen is current and in which mode, and logs the previous screen's duration
 * whenever a new track call arrives.
 */
package unnamed;

import android.app.Activity;
import android.os.SystemClock;
import android.util.Log;

/**
 * Keeps how each screen is shown: plainly visible, mirrored in HUD mode, or hidden. Each change
 * ends the previous stretch and logs how long the screen stayed in it (usage tracking; the
 * analytics service it fed is not part of this app).
 */
public final class ActivityTracker {
    private static final String TAG = "ActivityTracker";

    private static String currentScreen;
    private static String currentMode;
    private static long since;

    private ActivityTracker() {
    }

    public static void trackVisible(Activity activity, ScreenState state) {
        track(activity, "visible");
    }

    public static void trackHidden(Activity activity, ScreenState state) {
        track(activity, "hidden");
    }

    public static void trackHud(Activity activity) {
        track(activity, "hud");
    }

    private static synchronized void track(Activity activity, String mode) {
        // elapsedRealtime keeps counting through deep sleep and ignores clock changes, so
        // durations follow real time.
        long now = SystemClock.elapsedRealtime();
        // The first call has no stretch to end; later calls log now minus since, e.g. 4500 - 1000
        // = 3500 ms.
        if (currentScreen != null) {
            Log.d(TAG, currentScreen + " " + currentMode + " for " + (now - since) + " ms");
        }
        currentScreen = activity.getClass().getSimpleName();
        currentMode = mode;
        since = now;
    }
}
