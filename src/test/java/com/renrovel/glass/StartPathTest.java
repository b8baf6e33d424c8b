/*
 * Drives the app's start through Robolectric: the splash screen is built and run directly, and
 * Launcher.run is given an activity class and a number of milliseconds, and its result is checked
 * as the activity then on screen. The tests check the splash's version text, that a splash closed
 * before its delay starts nothing, and that a first start lands on WelcomeActivity. They also
 * check that, past the welcome, each of the menu's six cells starts its category's preview.
 */
package com.renrovel.glass;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.renrovel.glass.controllers.SplashActivity;
import com.renrovel.glass.controllers.menu.MenuGlassActivity;
import com.renrovel.glass.controllers.entertainment.EntertainmentPreviewActivity;
import com.renrovel.glass.controllers.other.OtherPreviewActivity;
import com.renrovel.glass.controllers.speedo.SpeedoPreviewActivity;
import com.renrovel.glass.controllers.support.NavigationAppPreviewActivity;
import com.renrovel.glass.controllers.support.RoadAppPreviewActivity;
import com.renrovel.glass.controllers.tripinfo.TripInfoPreviewActivity;
import com.renrovel.glass.controllers.welcome.WelcomeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;

/** The program's start: splash, then the welcome pages on a first start, else the menu. */
@RunWith(RobolectricTestRunner.class)
public class StartPathTest {
    @Test
    public void splashShowsItsVersionLine() {
        // setup() takes the activity through create, start and resume and makes it visible, so its
        // layout is inflated before the version view is read.
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // contains, not equals, so any text around "1.0" in the version line still passes.
        assertTrue(((TextView) splash.findViewById(R.id.version)).getText().toString().contains("1.0"));
    }

    @Test
    public void leavingTheSplashBeforeItsDelayOpensNothingAfterIt() {
        ActivityController<SplashActivity> splash = Robolectric.buildActivity(SplashActivity.class).setup();
        // The start's own location request is not what is looked for.
        shadowOf(splash.get()).clearNextStartedActivities();
        // finish() comes before the lifecycle is torn down, so the splash ends as it would when
        // the user leaves it.
        splash.get().finish();
        splash.pause().stop().destroy();
        // Advances the main looper three seconds of fake time and runs every task that falls due,
        // so a delayed start the splash left posted would fire here and make the null check fail.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertNull(shadowOf(splash.get()).getNextStartedActivity());
    }

    @Test
    public void firstStartShowsTheWelcomePages() {
        // A fresh Robolectric app has no stored state, so the start takes the first-start path to
        // the welcome pages.
        assertTrue(Launcher.run(SplashActivity.class, 3000) instanceof WelcomeActivity);
    }

    @Test
    public void startAfterTheWelcomeShowsTheMenuAndATapOpensEachCategorysPreview() {
        Activity shown = Launcher.toTheMenu();
        assertTrue(shown instanceof MenuGlassActivity);
        // Cells and previews pair by index: cell_1 must open SpeedoPreviewActivity, cell_6
        // EntertainmentPreviewActivity.
        int[] cells = {R.id.cell_1, R.id.cell_2, R.id.cell_3, R.id.cell_4, R.id.cell_5, R.id.cell_6};
        Class<?>[] previews = {SpeedoPreviewActivity.class, TripInfoPreviewActivity.class, RoadAppPreviewActivity.class,
                NavigationAppPreviewActivity.class, OtherPreviewActivity.class, EntertainmentPreviewActivity.class};
        for (int i = 0; i < cells.length; i++) {
            // Launcher.texts must find at least one text in the cell, so an empty cell fails
            // before it is tapped.
            assertTrue(Launcher.texts(shown.findViewById(cells[i])).size() > 0);
            shown.findViewById(cells[i]).performClick();
            // getNextStartedActivity takes the intent off the shadow's queue, so each pass sees
            // only the intent its own click started.
            Intent started = shadowOf(shown).getNextStartedActivity();
            assertEquals(previews[i].getName(), started.getComponent().getClassName());
            // The started intent is handed to the preview, so it gets whatever extras the menu put
            // in it.
            Activity preview = Robolectric.buildActivity(previews[i].asSubclass(Activity.class), started).setup().get();
            assertTrue(preview.getWindow().getDecorView().isShown());
        }
    }
}
