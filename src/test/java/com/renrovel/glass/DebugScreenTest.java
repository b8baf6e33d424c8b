/*
 * Tests the debug screen's buttons. Two open the speedo and trip-info categories at Arc and
 * TripInfo. A third opens the track recorder, which records a simulated fix, saves it to a file
 * and shares that file through a content URI. Each started activity is taken from the shadow by
 * follow and built, and the recorder test idles the main looper so the fix and the stop are
 * handled.
 */
package com.renrovel.glass;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Looper;
import android.provider.OpenableColumns;

import com.renrovel.glass.controllers.PagedGlassActivity;
import com.renrovel.glass.controllers.debug.DebugActivity;
import com.renrovel.glass.controllers.debug.TrackRecordActivity;
import com.renrovel.glass.controllers.speedo.SpeedoCategoryActivity;
import com.renrovel.glass.controllers.tripinfo.TripInfoCategoryActivity;
import com.renrovel.glass.managers.app.GlassApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.file.Files;
import java.nio.charset.StandardCharsets;

import unnamed.ScreenType;

/** The debug screen's jobs: it opens categories and the track recorder, which records, saves and shares a track. */
@RunWith(RobolectricTestRunner.class)
public class DebugScreenTest {
    /** Nothing in the program opens the debug screen: it is started directly once the menu shows. */
    private static DebugActivity startToTheDebugScreen() {
        Launcher.toTheMenu();
        return Robolectric.buildActivity(DebugActivity.class).setup().get();
    }

    /**
     * Takes the next started intent, asserts it targets type, and builds that activity.
     */
    private static <T extends Activity> T follow(Activity from, Class<T> type) {
        Intent started = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), started.getComponent().getClassName());
        return Robolectric.buildActivity(type, started).setup().get();
    }

    @Test
    public void theButtonsOpenTheSpeedoAndTripInfoCategories() {
        DebugActivity debug = startToTheDebugScreen();
        // getNextStartedActivity takes the oldest started intent, so each click is followed before
        // the next.
        debug.findViewById(R.id.button_speedo).performClick();
        PagedGlassActivity speedo = follow(debug, SpeedoCategoryActivity.class);
        debug.findViewById(R.id.button_trip_info).performClick();
        PagedGlassActivity tripInfo = follow(debug, TripInfoCategoryActivity.class);
        assertEquals(ScreenType.Arc, speedo.getPageType());
        assertEquals(ScreenType.TripInfo, tripInfo.getPageType());
    }

    @Test
    public void theRecorderSavesTheFixesItGetsAndSharesTheFile() throws Exception {
        GlassApplication app = GlassApplication.getInstance();
        // Location is granted before the recorder is opened.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        DebugActivity debug = startToTheDebugScreen();
        debug.findViewById(R.id.button_track_recorder).performClick();
        TrackRecordActivity recorder = follow(debug, TrackRecordActivity.class);
        // The first click starts recording, and the second one below stops it.
        recorder.findViewById(R.id.button_start_stop).performClick();
        Launcher.simulateFix(52.51, 13.38, 0f);
        shadowOf(Looper.getMainLooper()).idle();
        // The status shows the point count and the last fix to five decimals, so a fix given with
        // two decimals appears padded with zeros.
        assertTrue(Launcher.texts(recorder.getWindow().getDecorView()).contains("1 points, last 52.51000, 13.38000"));

        recorder.findViewById(R.id.button_start_stop).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Stopping shows a snackbar whose action shares the saved track.
        recorder.getWindow().getDecorView().findViewById(com.google.android.material.R.id.snackbar_action).performClick();
        Intent share = shadowOf(recorder).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, share.getAction());
        // A file: URI may not leave the app (targetSdk 24+); the receiver reads it through the app's provider.
        Uri stream = share.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("content", stream.getScheme());
        // The share grants the receiver read access to the URI.
        assertTrue((share.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
        File saved = recorder.getHudController().getTrackRecorder().getOutputFile();
        // Querying the provider returns the shared file's display name and size, which must match
        // the saved file.
        try (Cursor row = app.getContentResolver().query(stream, null, null, null, null)) {
            assertTrue(row.moveToFirst());
            assertEquals(saved.getName(), row.getString(row.getColumnIndex(OpenableColumns.DISPLAY_NAME)));
            assertEquals(saved.length(), row.getLong(row.getColumnIndex(OpenableColumns.SIZE)));
        }
        String track = new String(Files.readAllBytes(saved.toPath()), StandardCharsets.UTF_8);
        // The saved track is JSON text holding the fix's latitude and longitude, and the message
        // argument prints the whole track on failure.
        assertTrue(track, track.contains("\"latitude\":52.51,\"longitude\":13.38"));
    }
}
