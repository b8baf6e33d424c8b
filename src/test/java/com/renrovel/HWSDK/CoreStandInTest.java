package com.renrovel.HWSDK;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.os.SystemClock;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

/** The SDK's start with the native core's stand-in, as the app runs it. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class CoreStandInTest {
    private final List<String> calls = new ArrayList<>();

    private HWDataContext startSdk() {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        HWSDKCore.Companion.load();
        HWDataContext dataContext = HWSDKCore.getCommonDataContext();
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        AndroidUtil.Companion.installAppContext(app);
        HWSDKCore.prepareForLoad(AndroidSystemConfiguration.Companion.init(activity, activity));
        HWSDKCore.load("key", "trip", "map", "name", " ", () -> calls.add("step1"), () -> calls.add("step2"),
                () -> calls.add("step3"), () -> calls.add("completion"));
        shadowOf(Looper.getMainLooper()).idle();
        return dataContext;
    }

    @Test
    public void loadCallsItsStepsThenItsCompletion() {
        startSdk();
        assertEquals(List.of("step1", "step2", "step3", "completion"), calls);
    }

    @Test
    public void locationFixReachesTheNavigatorsSpeedState() throws InterruptedException {
        HWDataContext dataContext = startSdk();
        HWNavigatorPresenter navigator = NavigationPagePresenter.init(HWNavigationSession.init(dataContext), dataContext)
                .getNavigatorPresenter();
        List<Double> seen = new ArrayList<>();
        navigator.installSpeedStateUpdateHandler("test", (oldState, newState) -> seen.add(newState.getConvertedSpeed()));

        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(52.52);
        fix.setLongitude(13.40);
        fix.setSpeed(20f);
        fix.setAccuracy(5f);
        fix.setTime(System.currentTimeMillis());
        fix.setElapsedRealtimeNanos(SystemClock.elapsedRealtimeNanos());
        LocationManager locationManager = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
        shadowOf(locationManager).simulateLocation(fix);

        for (int i = 0; i < 100 && seen.isEmpty(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(72.0, navigator.getPublicSpeedState().getConvertedSpeed(), 0.01);
        assertEquals("km/h", navigator.getPublicSpeedState().getSpeedUnits());
        assertTrue(seen.contains(72.0));
    }
}
