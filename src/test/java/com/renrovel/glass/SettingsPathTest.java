/*
 * Walks the settings stack from the menu's settings button, and the tests check that changes reach
 * the screens beneath it. openSettings and open build each screen from the intent that the
 * previous screen started, so every click is followed by building the next activity. Settings and
 * category controllers are paused and stopped by hand, and restarted in the order a real return to
 * them would follow, so the state read on resume is what gets checked. Location fixes are fed
 * through Launcher, and the navigator's trip state is polled until the simulated movement shows up
 * before any speedometer or trip page is built.
 */
package com.renrovel.glass;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.renrovel.HWSDK.HWNavigatorPresenter;
import com.renrovel.corestandin.Accounts;
import com.renrovel.glass.R;
import com.renrovel.glass.controllers.CategoryGlassActivity;
import com.renrovel.glass.controllers.settings.FuelConsumptionPickerSettingsGlassActivity;
import com.renrovel.glass.controllers.settings.FuelConsumptionSettingsGlassActivity;
import com.renrovel.glass.controllers.settings.FuelPricePickerSettingsGlassActivity;
import com.renrovel.glass.controllers.settings.FuelPriceSettingsGlassActivity;
import com.renrovel.glass.controllers.settings.MeasureSettingsGlassActivity;
import com.renrovel.glass.controllers.settings.SettingsGlassActivity;
import com.renrovel.glass.controllers.premium.PremiumGlassActivity;
import com.renrovel.glass.controllers.speedo.SpeedoCategoryActivity;
import com.renrovel.glass.controllers.tripinfo.TripInfoCategoryActivity;
import com.renrovel.glass.managers.app.GlassApplication;
import com.renrovel.glass.views.speedo.views.DigitsSpeedoAndInfoView;
import com.renrovel.glass.views.speedo.views.SpeedoView;
import com.renrovel.glass.views.tripinfo.Views.CostDrivingView;
import com.renrovel.glass.views.tripinfo.Views.FuelConsumptionView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

import unnamed.BaseSpeedoFragment;
import unnamed.HudPageFragment;
import unnamed.MeasureSystem;

/** The settings stack as a person walks it from the menu's settings button. */
@RunWith(RobolectricTestRunner.class)
public class SettingsPathTest {
    static ActivityController<SettingsGlassActivity> openSettings() {
        Activity menu = Launcher.toTheMenu();
        ((ViewGroup) menu.findViewById(R.id.settings_button_root)).getChildAt(0).performClick();
        Intent started = shadowOf(menu).getNextStartedActivity();
        assertEquals(SettingsGlassActivity.class.getName(), started.getComponent().getClassName());
        return Robolectric.buildActivity(SettingsGlassActivity.class, started).setup();
    }

    /** Clicks the row titled with the string and builds the activity it starts. */
    static <T extends Activity> T open(Activity page, int title, Class<T> type) {
        // Rows without a title view are skipped, and a click consumes the page's next started
        // intent, so open can follow only one row per click.
        ViewGroup rows = page.findViewById(R.id.rows_container);
        for (int i = 0; i < rows.getChildCount(); i++) {
            View row = rows.getChildAt(i);
            TextView label = row.findViewById(R.id.title);
            if (label != null && label.getText().toString().equals(page.getString(title))) {
                row.performClick();
                Intent started = shadowOf(page).getNextStartedActivity();
                assertEquals(type.getName(), started.getComponent().getClassName());
                return Robolectric.buildActivity(type, started).setup().get();
            }
        }
        // Reaching this line means no row carried the title.
        throw new AssertionError("no row " + page.getString(title));
    }

    @Test
    public void choosingAMeasureSystemIsKeptAndShownAsTheRowsSubtitle() {
        ActivityController<SettingsGlassActivity> settings = openSettings();
        SettingsGlassActivity page = settings.get();
        assertTrue(Launcher.texts(page.findViewById(R.id.rows_container)).contains(page.getString(R.string.settings_title_background_work)));
        MeasureSettingsGlassActivity measure = open(page, R.string.settings_title_measure, MeasureSettingsGlassActivity.class);
        // Settings is paused and stopped as it would be while covered, so the later restart shows
        // whether it reads the new units when it returns.
        settings.pause().stop();
        // Row positions follow the MeasureSystem ordinals, so the row at Customary's ordinal
        // selects Customary; picking it finishes the measure screen.
        measure.rows.get(MeasureSystem.Customary.ordinal()).performClick();
        assertTrue(measure.isFinishing());
        settings.restart().start().resume();
        assertEquals(MeasureSystem.Customary, GlassApplication.getInstance().getScreenState().getMeasureSystem());
        // Once restarted, the settings page shows the chosen system as the measure row's subtitle
        // and the consumption estimate in mpg: 235.215 / 7.0 ≈ 33.6 US mpg.
        assertTrue(Launcher.texts(page.findViewById(R.id.rows_container)).contains(page.getString(R.string.measure_system_customary)));
        // The automatic consumption's estimate (compact, gasoline: 7.0 l/100 km) in mpg.
        assertTrue(Launcher.texts(page.findViewById(R.id.rows_container)).contains("Automatic(≈33.6 mpg)"));
    }

    /** Chooses the units in the settings while the speedometers wait beneath, then shows them again. */
    private static void chooseUnits(ActivityController<SettingsGlassActivity> settings, ActivityController<?> speedo, MeasureSystem units) {
        // The speedometers stop before settings comes back and restart only after settings stops,
        // the order a person moving between the two screens would cause.
        speedo.pause().stop();
        settings.restart().start().resume();
        // The measure screen is opened from a fresh row click each time, and choosing a row
        // finishes it.
        open(settings.get(), R.string.settings_title_measure, MeasureSettingsGlassActivity.class).rows.get(units.ordinal()).performClick();
        settings.pause().stop();
        speedo.restart().start().resume();
    }

    private static void assertSpeedometers(CategoryGlassActivity speedo, int speed, boolean metric, String units, String odometer, String distance) {
        // A page is either a HUD page holding its SpeedoView as hudView or a BaseSpeedoFragment
        // holding speedoView; every page must show the speed, truncated to an int, and the metric
        // speed line exactly when metric is true.
        for (int i = 0; i < speedo.pageFactory.getPageCount(); i++) {
            Object page = speedo.pageFactory.getFragment(i);
            SpeedoView view = page instanceof HudPageFragment ? (SpeedoView) ((HudPageFragment) page).hudView : ((BaseSpeedoFragment) page).speedoView;
            assertEquals(speed, (int) view.getSpeed());
            // The speed line is compared by reference with the shared metricSpeedLine object.
            assertEquals(metric, view.getSpeedLine() == SpeedoView.metricSpeedLine);
        }
        // Page 5 is the digits speedometer, whose odometer label and value are checked as text and
        // whose distance postfix is chosen by pickForMeasure from the miles and kilometre strings.
        DigitsSpeedoAndInfoView digits = (DigitsSpeedoAndInfoView) ((BaseSpeedoFragment) speedo.pageFactory.getFragment(5)).speedoView;
        assertEquals(units, digits.odoLabel);
        assertEquals(odometer, digits.odoValue);
        assertEquals(distance, digits.pickForMeasure(speedo.getString(R.string.postfix_miles), speedo.getString(R.string.postfix_km)));
    }

    @Test
    public void imperialUnitsReachEverySpeedometerAndMetricBringsKilometresBack() throws InterruptedException {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        // Settings is opened and then paused and stopped at once, so chooseUnits can later bring
        // it back over the speedometers.
        ActivityController<SettingsGlassActivity> settings = openSettings().pause().stop();
        Launcher.simulateFix(52.52, 13.40, 13.89f);
        HWNavigatorPresenter navigator = GlassApplication.getInstance().getAppCallbacks().getNavigationPresenter().getNavigatorPresenter();
        // Polls for up to 100 × 20 ms = 2 s of real time, idling the main looper each round, until
        // the first fix gives a nonzero speed.
        for (int i = 0; i < 100 && navigator.getPublicSpeedState().getSpeed() == 0; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // One mile (1609 m) due north at the same speed.
        Launcher.simulateFix(52.53447, 13.40, 13.89f);
        // 0.01447° of latitude is about 1609 m, so the wait passes once the second fix has been
        // added to the trip.
        assertTrue(Launcher.await(() -> navigator.getPublicInfoState().getTraveledDistance() > 1600));
        ActivityController<SpeedoCategoryActivity> speedo = Robolectric.buildActivity(SpeedoCategoryActivity.class,
                CategoryGlassActivity.createStartIntent(RuntimeEnvironment.getApplication(), SpeedoCategoryActivity.class, 0, false)).setup();
        // 13.89 m/s is 50 km/h and 1609 m is 1.6 km; in customary units 50 / 1.609 ≈ 31.07,
        // truncated to 31 mph, and one mile shows as 1.0 mi.
        assertSpeedometers(speedo.get(), 50, true, "km/h", "1.6", "km");

        chooseUnits(settings, speedo, MeasureSystem.Customary);
        assertSpeedometers(speedo.get(), 31, false, "mph", "1.0", "mi");
        chooseUnits(settings, speedo, MeasureSystem.Metric);
        assertSpeedometers(speedo.get(), 50, true, "km/h", "1.6", "km");
    }

    @Test
    public void aManualFuelConsumptionIsNotSavedWithoutPremiumAndThePremiumPromptShows() {
        SettingsGlassActivity page = openSettings().get();
        FuelConsumptionSettingsGlassActivity mode = open(page, R.string.settings_title_fuel_consumption, FuelConsumptionSettingsGlassActivity.class);
        // Row 1 is the manual consumption mode, marked by a visible premium label.
        assertEquals(View.VISIBLE, mode.rows.get(1).premiumLabel.getVisibility());
        mode.rows.get(1).performClick();
        Intent started = shadowOf(mode).getNextStartedActivity();
        assertEquals(FuelConsumptionPickerSettingsGlassActivity.class.getName(), started.getComponent().getClassName());
        FuelConsumptionPickerSettingsGlassActivity picker = Robolectric.buildActivity(FuelConsumptionPickerSettingsGlassActivity.class, started).setup().get();
        // NumberPicker.setValue does not call the value-change listener, so the listener is fired
        // by hand as a user's turn would fire it.
        picker.firstPicker.setValue(7);
        shadowOf(picker.firstPicker).getOnValueChangeListener().onValueChange(picker.firstPicker, 0, 7);
        picker.onCloseClicked();

        // Without premium, closing the picker keeps it open, leaves the stored consumption at 0.0
        // and shows the premium alert; the alert's positive button starts the premium screen.
        assertFalse(picker.isFinishing());
        assertEquals(0.0f, GlassApplication.getInstance().getScreenState().getFuelConsumption(), 0.0f);
        AlertDialog prompt = ShadowAlertDialog.getLatestAlertDialog();
        assertNotNull(prompt);
        assertTrue(prompt.isShowing());
        assertEquals(picker.getString(R.string.settings_premium_alert_title), shadowOf(prompt).getTitle().toString());
        prompt.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(PremiumGlassActivity.class.getName(), shadowOf(picker).getNextStartedActivity().getComponent().getClassName());
    }

    /** Turns the picker's wheel to the value, as a finger would. */
    private static void turn(NumberPicker picker, int value) {
        // The old value is read before setValue so the listener receives the real old and new
        // pair.
        int old = picker.getValue();
        picker.setValue(value);
        shadowOf(picker).getOnValueChangeListener().onValueChange(picker, old, value);
    }

    @Test
    public void aTripsFuelAndCostFollowTheManualConsumptionAndPriceOfTheSettings() {
        // Premium is switched on, so the manual values are saved where the previous test was
        // refused.
        Accounts.setPremiumForTest(true);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        ActivityController<SettingsGlassActivity> settings = openSettings();
        FuelConsumptionSettingsGlassActivity consumption = open(settings.get(), R.string.settings_title_fuel_consumption, FuelConsumptionSettingsGlassActivity.class);
        consumption.rows.get(1).performClick();
        FuelConsumptionPickerSettingsGlassActivity litres = Robolectric.buildActivity(FuelConsumptionPickerSettingsGlassActivity.class, shadowOf(consumption).getNextStartedActivity()).setup().get();
        turn(litres.firstPicker, 8);
        litres.onCloseClicked();
        FuelPriceSettingsGlassActivity price = open(settings.get(), R.string.settings_title_fuel_price, FuelPriceSettingsGlassActivity.class);
        price.rows.get(1).performClick();
        FuelPricePickerSettingsGlassActivity dollars = Robolectric.buildActivity(FuelPricePickerSettingsGlassActivity.class, shadowOf(price).getNextStartedActivity()).setup().get();
        // The price is set as whole and fraction parts: 2 and 0 give 2.0 per litre.
        turn(dollars.wholePicker, 2);
        turn(dollars.fractionPicker, 0);
        dollars.onCloseClicked();
        // Restarting settings makes it read the newly stored consumption and price when it
        // resumes.
        settings.pause().stop().restart().start().resume();

        // About 10.0 km due north: 8 l/100 km make 0.80 l, at $2.0/l $1.60.
        HWNavigatorPresenter navigator = GlassApplication.getInstance().getAppCallbacks().getNavigationPresenter().getNavigatorPresenter();
        Launcher.simulateFix(52.52, 13.40, 20f);
        // 0.09° of latitude is about 10.0 km, and the wait passes once more than 9000 m have been
        // counted.
        Launcher.simulateFix(52.61, 13.40, 20f);
        assertTrue(Launcher.await(() -> navigator.getPublicInfoState().getTraveledDistance() > 9000));
        CategoryGlassActivity trip = Robolectric.buildActivity(TripInfoCategoryActivity.class,
                CategoryGlassActivity.createStartIntent(RuntimeEnvironment.getApplication(), TripInfoCategoryActivity.class, 0, false)).setup().get();
        // Trip page 0 carries the bottom bar, page 3 the cost view and page 4 the fuel view.
        HudPageFragment bottom = (HudPageFragment) trip.pageFactory.getFragment(0);
        CostDrivingView cost = (CostDrivingView) ((HudPageFragment) trip.pageFactory.getFragment(3)).hudView;
        FuelConsumptionView fuel = (FuelConsumptionView) ((HudPageFragment) trip.pageFactory.getFragment(4)).hudView;
        assertEquals(0.80, fuel.currentValue, 0.01);
        assertEquals("l", fuel.measure);
        // The cost's tolerance is twice the fuel's, because an error in the fuel amount is
        // multiplied by the 2.0 price.
        assertEquals(1.60, cost.currentValue, 0.02);
        assertEquals("$", cost.CURRENCY_SYMBOL);
        assertEquals(0.80, bottom.bottomView.fuelConsumed, 0.01);
        assertEquals("l", bottom.bottomView.fuelCur);
    }

    @Test
    public void aTripValueArrivingAfterTheFirstFrameAtZeroTakesTheNormalLayout() {
        // The view is built on its own, laid out at 400×200 and drawn once, so its first frame
        // happens while its value is still zero.
        CostDrivingView cost = new CostDrivingView(RuntimeEnvironment.getApplication());
        cost.layout(0, 0, 400, 200);
        cost.draw(new Canvas(Bitmap.createBitmap(400, 200, Bitmap.Config.ARGB_8888)));
        // A value of zero is drawn with a leading zero.
        assertTrue(cost.leadingZero);
        // When 30 arrives after that first frame, the leading zero is dropped, the tens digit
        // shows and the ones digit goes back to its base y.
        cost.setValue(30f);
        assertFalse(cost.leadingZero);
        assertTrue(cost.tensVisible);
        assertEquals(cost.onesBaseY, cost.onesY, 0f);
    }
}
