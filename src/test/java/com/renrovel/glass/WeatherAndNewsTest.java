/*
 * Checks weather for a location fix and a news item opened at start. The weather test goes through
 * DebugActivity's buttons to switch the measure and open WheatherActivity, feeds a fix and polls
 * until text arrives. The news test marks the welcome as shown so the start passes it. It then
 * checks that the item's URL loads, that closing it leaves later starts on the menu, and that an
 * expired item never opens.
 */
package com.renrovel.glass;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.os.Looper;

import com.renrovel.corestandin.NewsShadows;
import com.renrovel.glass.controllers.SplashActivity;
import com.renrovel.glass.controllers.debug.DebugActivity;
import com.renrovel.glass.controllers.menu.MenuGlassActivity;
import com.renrovel.glass.controllers.news.NewsActivity;
import com.renrovel.glass.controllers.wheather.WheatherActivity;
import com.renrovel.glass.managers.app.GlassApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Weather and news, which the native core's stand-in answers from its data files. */
@RunWith(RobolectricTestRunner.class)
public class WeatherAndNewsTest {
    @Test
    public void aFixInAListedPlaceShowsItsWeatherInTheChosenMeasure() throws InterruptedException {
        GlassApplication app = GlassApplication.getInstance();
        // Location permissions are granted before anything starts, so location access is not
        // denied to the screens that follow.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        Launcher.toTheMenu();
        DebugActivity debug = Robolectric.buildActivity(DebugActivity.class).setup().get();
        // The measure button is tapped before the weather screen opens, so its temperature comes
        // in the measure this tap chose.
        debug.findViewById(R.id.button_measure).performClick();
        debug.findViewById(R.id.button_wheather).performClick();
        // The weather screen is built from the intent the debug screen started rather than a
        // hand-made one.
        WheatherActivity weather = Robolectric.buildActivity(WheatherActivity.class, shadowOf(debug).getNextStartedActivity()).setup().get();

        Launcher.simulateFix(52.51, 13.38, 0f);
        // Polls at most 100 rounds of 20 ms, about two seconds, idling the main looper each round
        // so results posted from another thread get handled; it stops at the first non-empty
        // weather text.
        for (int i = 0; i < 100 && weather.wheatherView.weatherText.isEmpty(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }

        // Berlin in weather.csv: snow at -5 °C, shown in the imperial measure the button chose.
        assertEquals("Snow", weather.wheatherView.weatherText);
        // -5 °C is -5 × 9/5 + 32 = 23 °F.
        assertEquals("23°F", weather.wheatherView.temperatureText);
    }

    @Test
    public void theShippedItemOpensFromTheStartUntilClosedAndAnExpiredOneNever() {
        // With the welcome marked as shown, the start passes the welcome pages, and the pending
        // news item takes the screen instead of the menu.
        GlassApplication.getInstance().getAppState().markWelcomeShown();
        NewsActivity news = (NewsActivity) Launcher.run(SplashActivity.class, 3000);
        assertEquals("https://news.example/1", shadowOf(news.webView).getLastLoadedUrl());
        news.closeButton.performClick();
        assertTrue(news.isFinishing());
        // Once the item is closed it does not come back, and a start of the menu stays on the
        // menu.
        assertTrue(Launcher.run(MenuGlassActivity.class, 500) instanceof MenuGlassActivity);

        // The test's own file: its only item has expired.
        NewsShadows.file = "news-expired.csv";
        assertTrue(Launcher.run(MenuGlassActivity.class, 500) instanceof MenuGlassActivity);
    }

    @Test
    public void backOnANewsScreenOpenedWithoutAnItemClosesIt() {
        // Built with no intent, so the news screen has no item to show.
        NewsActivity news = Robolectric.buildActivity(NewsActivity.class).setup().get();
        news.onBackPressed();
        assertTrue(news.isFinishing());
    }
}
