/*
 * Starts the application and its startup tasks under Robolectric, feeds in one location fix, and
 * checks that the navigator's speed state converts it to km/h. The fix is handled asynchronously,
 * so the test listens through a speed-state handler and polls the main looper until that handler
 * fires.
 */
package com.renrovel.HWSDK;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.os.Looper;

import com.renrovel.glass.Launcher;
import com.renrovel.glass.managers.app.GlassApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import unnamed.StartupTasks;

/** The application starts the SDK on the native core's stand-in, and the providers' readings reach the view states. */
@RunWith(RobolectricTestRunner.class)
public class CoreStandInTest {
    @Test
    public void applicationLoadsTheSdkAndALocationFixReachesTheNavigatorsSpeedState() throws InterruptedException {
        GlassApplication app = (GlassApplication) RuntimeEnvironment.getApplication();
        assertNotNull(app.dataContext);
        assertNotNull(app.radioPresenter);
        assertNotNull(app.indexCollector);

        // Both location permissions are granted before the startup tasks run.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        StartupTasks.run(activity, app.getAppState());
        // Runs the work the startup tasks posted before the navigator is looked up.
        shadowOf(Looper.getMainLooper()).idle();
        HWNavigatorPresenter navigator = app.getAppCallbacks().getNavigationPresenter().getNavigatorPresenter();
        List<Double> seen = new ArrayList<>();
        navigator.installSpeedStateUpdateHandler("test", (oldState, newState) -> seen.add(newState.getConvertedSpeed()));

        // A speed of 20 m/s is 20 × 3.6 = 72 km/h, the value asserted below.
        Launcher.simulateFix(52.52, 13.40, 20f);
        // Polls at most 100 times at 20 ms, about two seconds, idling the main looper each round
        // so posted updates run. It stops as soon as the handler has seen a speed.
        for (int i = 0; i < 100 && seen.isEmpty(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }

        assertEquals(72.0, navigator.getPublicSpeedState().getConvertedSpeed(), 0.01);
        assertEquals("km/h", navigator.getPublicSpeedState().getSpeedUnits());
        // The handler must also have been called with the new value, not only the stored state
        // updated.
        assertTrue(seen.contains(72.0));
    }
}
