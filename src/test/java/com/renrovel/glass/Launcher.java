/*
 * Holds the launch test and the helpers the other tests share. run advances the main looper in
 * simulated 100 ms steps and switches to each activity the top one starts. await mixes simulated
 * and real time for answers from other threads, and texts flattens a view tree into its visible
 * strings. simulateFix hands a location to the shadow location manager. Every helper runs on the
 * test thread and advances the main looper itself; none keeps state between calls beyond what the
 * app and the shadows keep.
 */
package com.renrovel.glass;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.os.SystemClock;
import android.telephony.TelephonyManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.renrovel.corestandin.NewsShadows;
import com.renrovel.glass.controllers.SplashActivity;
import com.renrovel.glass.managers.app.GlassApplication;
import com.renrovel.servicestandin.ServiceStandIn;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.function.BooleanSupplier;

/**
 * Starts the program as Android would, under Robolectric, and shows what it shows: it starts the
 * services stand-in (unless -Dlaunch.services=false), puts the device's mobile network in the
 * country -Dlaunch.region names (an ISO 3166 code), launches an activity (SplashActivity unless
 * -Dlaunch.activity names another), runs the main looper for -Dlaunch.millis (3000 by default, past
 * the 2 s splash), starting each activity the shown one starts, and a second more in real time for
 * the services' answers, then prints which activity shows and the texts on its screen, and saves a
 * PNG of its window under target/. Run it with the README's start command.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Launcher {
    /**
     * Granularity of run: a started activity is noticed within 100 ms of looper time, and a
     * duration that is not a multiple rounds up, so 250 gives three steps, 300 ms.
     */
    private static final long STEP_MILLIS = 100;

    @Test
    public void launch() throws Exception {
        String name = System.getProperty("launch.activity", "com.renrovel.glass.controllers.SplashActivity");
        long millis = Long.getLong("launch.millis", 3000L);
        // Only the exact string "false" skips the service; no property or any other value starts
        // it.
        if (!"false".equals(System.getProperty("launch.services"))) {
            ServiceStandIn.start();
        }
        String region = System.getProperty("launch.region");
        if (region != null) {
            TelephonyManager telephony = RuntimeEnvironment.getApplication().getSystemService(TelephonyManager.class);
            // Locale.ROOT keeps lower-casing independent of the default locale, so "DE" always
            // becomes "de".
            shadowOf(telephony).setNetworkCountryIso(region.toLowerCase(Locale.ROOT));
        }
        Activity shown = run(Class.forName(name).asSubclass(Activity.class), millis);
        // After the simulated time, one more real second; await idles the looper 20 ms per round
        // while it waits.
        long settled = System.currentTimeMillis() + 1000;
        await(() -> System.currentTimeMillis() > settled);

        System.out.println("Showing: " + shown.getClass().getName());
        for (String text : texts(shown.getWindow().getDecorView())) {
            System.out.println("  " + text);
        }
        // Named after the activity's simple name, so each run overwrites the previous picture of
        // the same activity.
        File png = new File("target", shown.getClass().getSimpleName() + ".png");
        save(shown, png);
        System.out.println("Screen saved to " + png.getPath());
    }

    /** Starts the program past a welcome already seen, with only an expired news item, so that the menu stays in front. */
    static Activity toTheMenu() {
        NewsShadows.file = "news-expired.csv";
        GlassApplication.getInstance().getAppState().markWelcomeShown();
        // 3000 ms of looper time outlasts the splash's 2 s, so the activity it starts is on top.
        return run(SplashActivity.class, 3000);
    }

    /** Launches the activity and follows the activities it starts for the given time; returns the one on top. */
    static Activity run(Class<? extends Activity> type, long millis) {
        // setup takes the activity through create, start, resume and becoming visible.
        Activity top = Robolectric.buildActivity(type, new Intent(Intent.ACTION_MAIN)).setup().get();
        for (long elapsed = 0; elapsed < millis; elapsed += STEP_MILLIS) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(STEP_MILLIS));
            Intent started = shadowOf(top).getNextStartedActivity();
            // An implicit intent is resolved through the package manager and given the matching
            // class; if nothing resolves it keeps no component and is reported below.
            if (started != null && started.getComponent() == null) {
                ResolveInfo resolved = top.getPackageManager().resolveActivity(started, 0);
                if (resolved != null && resolved.activityInfo != null) {
                    started.setClassName(resolved.activityInfo.packageName, resolved.activityInfo.name);
                }
            }
            if (started != null && started.getComponent() != null) {
                // The new activity gets the intent as its launch intent; the previous one is not
                // finished, only no longer followed.
                top = Robolectric.buildActivity(activityClass(started), started).setup().get();
            } else if (started != null) {
                System.out.println("Not an activity of the program: " + started);
            }
        }
        return top;
    }

    /**
     * Runs the main looper and its clock in real time until the condition holds or ten seconds have
     * passed, for what comes from other threads (the services stand-in's answers, the player).
     */
    static boolean await(BooleanSupplier condition) {
        // Ten seconds of wall-clock time, not looper time.
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                return false;
            }
            // Each round advances the looper 20 ms and sleeps 20 ms, so results other threads post
            // to the main thread are run and the looper clock keeps roughly in step with real
            // time.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                // Restores the interrupt flag and reports the condition as unmet.
                Thread.currentThread().interrupt();
                return false;
            }
        }
        return true;
    }

    private static Class<? extends Activity> activityClass(Intent intent) {
        try {
            return Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        } catch (ClassNotFoundException e) {
            // A component class missing from the classpath becomes an unchecked exception, so run
            // needs no throws clause.
            throw new IllegalStateException(e);
        }
    }

    /** A GPS fix at the place and speed (m/s), handed to the location manager as a device would. */
    public static void simulateFix(double latitude, double longitude, float speed) {
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(latitude);
        fix.setLongitude(longitude);
        fix.setSpeed(speed);
        // Accuracy, wall time and elapsed realtime are all set, so the location is complete as the
        // platform defines it and is current.
        fix.setAccuracy(5f);
        fix.setTime(System.currentTimeMillis());
        fix.setElapsedRealtimeNanos(SystemClock.elapsedRealtimeNanos());
        shadowOf((LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE)).simulateLocation(fix);
    }

    /** The visible texts of a view tree, in drawing order. */
    static List<String> texts(View view) {
        List<String> texts = new ArrayList<>();
        // An invisible or gone view hides its whole subtree, so nothing under it is collected.
        if (view.getVisibility() != View.VISIBLE) {
            return texts;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                texts.addAll(texts(group.getChildAt(i)));
            }
        }
        return texts;
    }

    private static void save(Activity activity, File file) throws Exception {
        View root = activity.getWindow().getDecorView();
        // createBitmap rejects a zero width or height, so a window not yet laid out gives a 1×1
        // picture instead of an exception.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, root.getWidth()), Math.max(1, root.getHeight()), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // Creates target/ if absent; the parent is never null, since the file is built with a
        // parent directory.
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            // The quality argument does not affect PNG, which is lossless.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
