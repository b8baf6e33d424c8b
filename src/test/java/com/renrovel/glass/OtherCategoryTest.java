/*
 * Drives the Other category's tilt pages with simulated sensor readings. openOther fills the
 * shared fields with the shadow sensor manager and its two fake sensors, and tilt later feeds
 * readings through them, so openOther must run first in every test. openOther reaches the category
 * the way a user does: menu cell, preview, then selection. tilt sends one accelerometer and one
 * magnetometer reading and advances the main looper, and the tests then read pitch and roll from
 * the attitude indicator page and the inclinometer page.
 */
package com.renrovel.glass;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.Looper;

import com.renrovel.glass.controllers.other.OtherCategoryActivity;
import com.renrovel.glass.controllers.other.OtherPreviewActivity;
import com.renrovel.glass.managers.app.GlassApplication;
import com.renrovel.glass.views.airhorizon.AttitudeIndicatorWidget;
import com.renrovel.glass.views.landmeter.LandmeterFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowSensorManager;

import java.time.Duration;

import unnamed.HudPageFragment;

/** The Other category's tilt instruments, as the device's sensors move them. */
@RunWith(RobolectricTestRunner.class)
public class OtherCategoryTest {
    /**
     * Shadow of the application's sensor manager, set by openOther and used by tilt to deliver
     * events to whatever listeners are registered at that moment.
     */
    private ShadowSensorManager sensors;
    private Sensor accelerometer;
    private Sensor magnetometer;

    /**
     * The sensors are added before the menu and category are built, so sensor lookups made while
     * those screens are set up find them; adding them afterwards would leave the category with no
     * sensors.
     */
    private ActivityController<OtherCategoryActivity> openOther() {
        GlassApplication app = GlassApplication.getInstance();
        sensors = shadowOf((SensorManager) app.getSystemService(Context.SENSOR_SERVICE));
        accelerometer = ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER);
        magnetometer = ShadowSensor.newInstance(Sensor.TYPE_MAGNETIC_FIELD);
        sensors.addSensor(accelerometer);
        sensors.addSensor(magnetometer);
        // Menu cell 5 starts the Other preview; its intent is consumed from the menu's queue and
        // built, and onSelect then starts the category itself.
        Activity menu = Launcher.toTheMenu();
        menu.findViewById(R.id.cell_5).performClick();
        Intent started = shadowOf(menu).getNextStartedActivity();
        OtherPreviewActivity preview = Robolectric.buildActivity(OtherPreviewActivity.class, started).setup().get();
        preview.onSelect();
        // The controller is returned rather than the activity so that a test can drive lifecycle
        // steps such as pause and resume.
        return Robolectric.buildActivity(OtherCategoryActivity.class, shadowOf(preview).getNextStartedActivity()).setup();
    }

    /** Top edge raised by 15 degrees and the right side by 10, in a field of about 45 uT. */
    private void tilt() {
        // Gravity is split by the rotation: x = 9.81·cos15°·sin10° ≈ 1.645, y = 9.81·sin15° ≈
        // 2.539, z = 9.81·cos15°·cos10° ≈ 9.332 m/s², whose magnitude is again 9.81.
        double pitch = Math.toRadians(15), roll = Math.toRadians(10), g = 9.81;
        sensors.sendSensorEventToListeners(SensorEventBuilder.newBuilder().setSensor(accelerometer).setValues(new float[]{
                (float) (g * Math.cos(pitch) * Math.sin(roll)), (float) (g * Math.sin(pitch)),
                (float) (g * Math.cos(pitch) * Math.cos(roll))}).build(), accelerometer);
        // Both sensors must report, since an orientation derived from gravity and the magnetic
        // field needs one reading of each.
        sensors.sendSensorEventToListeners(SensorEventBuilder.newBuilder().setSensor(magnetometer)
                .setValues(new float[]{0f, 22f, -40f}).build(), magnetometer);
        // Runs every main-looper task due within two seconds of simulated time, so updates posted
        // with a delay reach the views before the assertions.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
    }

    @Test
    public void tiltingTheDeviceMovesTheHorizonAndTheInclinometer() {
        OtherCategoryActivity other = openOther().get();
        tilt();

        // Page 1 is a HUD page whose view is the attitude indicator; page 2 is the inclinometer
        // fragment.
        AttitudeIndicatorWidget horizon = (AttitudeIndicatorWidget) ((HudPageFragment) other.pageFactory.getFragment(1)).hudView;
        // A top edge raised by 15° reads as −15 and a right side raised by 10° as −10, each within
        // half a degree.
        assertEquals(-15, horizon.getPitch(), 0.5);
        assertEquals(-10, horizon.getRoll(), 0.5);
        LandmeterFragment inclinometer = (LandmeterFragment) other.pageFactory.getFragment(2);
        assertEquals(-15, inclinometer.landmeterView.pitchIndicator.current, 0.5);
        assertEquals(-10, inclinometer.landmeterView.rollIndicator.current, 0.5);
    }

    @Test
    public void theInclinometerFollowsTheTiltAfterTheScreenPausesAndResumes() {
        ActivityController<OtherCategoryActivity> other = openOther();
        // Pausing and resuming before the tilt means the events reach only listeners registered
        // again on resume; if they were not, the indicator would keep its earlier value and the
        // assertion would fail.
        other.pause().resume();
        tilt();

        LandmeterFragment inclinometer = (LandmeterFragment) other.get().pageFactory.getFragment(2);
        assertEquals(-15, inclinometer.landmeterView.pitchIndicator.current, 0.5);
    }
}
