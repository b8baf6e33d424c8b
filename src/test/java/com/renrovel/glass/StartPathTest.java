package com.renrovel.glass;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.renrovel.glass.controllers.SplashActivity;
import com.renrovel.glass.controllers.menu.MenuGlassActivity;
import com.renrovel.glass.controllers.speedo.SpeedoPreviewActivity;
import com.renrovel.glass.controllers.welcome.WelcomeActivity;
import com.renrovel.glass.managers.app.GlassApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The program's start: splash, then the welcome pages on a first start, else the menu. */
@RunWith(RobolectricTestRunner.class)
public class StartPathTest {
    @Test
    public void splashShowsItsVersionLine() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        assertTrue(((TextView) splash.findViewById(R.id.version)).getText().toString().contains("1.0"));
    }

    @Test
    public void firstStartShowsTheWelcomePages() {
        assertTrue(Launcher.run(SplashActivity.class, 3000) instanceof WelcomeActivity);
    }

    @Test
    public void startAfterTheWelcomeShowsTheMenuAndATapOpensACategorysPreview() {
        GlassApplication.getInstance().getAppState().markWelcomeShown();
        Activity shown = Launcher.run(SplashActivity.class, 3000);
        assertTrue(shown instanceof MenuGlassActivity);
        for (int id : new int[]{R.id.cell_1, R.id.cell_2, R.id.cell_3, R.id.cell_4, R.id.cell_5, R.id.cell_6}) {
            assertTrue(Launcher.texts(shown.findViewById(id)).size() > 0);
        }

        shown.findViewById(R.id.cell_1).performClick();
        Intent started = shadowOf(shown).getNextStartedActivity();
        assertEquals(SpeedoPreviewActivity.class.getName(), started.getComponent().getClassName());
        assertTrue(Robolectric.buildActivity(SpeedoPreviewActivity.class, started).setup().get().getWindow().getDecorView().isShown());
    }
}
