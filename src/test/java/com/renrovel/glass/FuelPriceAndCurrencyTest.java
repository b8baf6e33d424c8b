/*
 * Checks the fuel price and currency settings pages, which are separate activities reached through
 * SettingsPathTest. These pages are served by ServiceStandIn, which is started before each test
 * with the mobile network set to Germany. Answers arrive from another thread, so every check on
 * loaded text goes through Launcher.await, which runs the looper in real time until the text
 * appears or ten seconds pass. After a change, the tests bring the settings activity back to the
 * front or reopen the fuel price page, so what shows reflects the new choice.
 */
package com.renrovel.glass;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.telephony.TelephonyManager;

import com.renrovel.glass.controllers.settings.CurrencySettingsGlassActivity;
import com.renrovel.glass.controllers.settings.FuelPriceSettingsGlassActivity;
import com.renrovel.glass.controllers.settings.SettingsGlassActivity;
import com.renrovel.glass.controllers.settings.VehicleTypeSettingsGlassActivity;
import com.renrovel.servicestandin.ServiceStandIn;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

import unnamed.VehicleType;

/**
 * Settings > Fuel price and Settings > Currency ask the services stand-in (stubs/server) from a
 * phone with an American locale on a German mobile network; its files give 1.87 $/l for a compact
 * gasoline car in Germany, 2.26 $/l for an SUV, and 0.96 euros to the dollar.
 */
@RunWith(RobolectricTestRunner.class)
public class FuelPriceAndCurrencyTest {
    @Before
    public void inGermany() {
        // The service starts before any activity opens, so the pages' first requests reach it.
        ServiceStandIn.start();
        shadowOf(RuntimeEnvironment.getApplication().getSystemService(TelephonyManager.class)).setNetworkCountryIso("de");
    }

    private static FuelPriceSettingsGlassActivity fuelPrice(SettingsGlassActivity settings, String shown) {
        FuelPriceSettingsGlassActivity page = SettingsPathTest.open(settings, R.string.settings_title_fuel_price, FuelPriceSettingsGlassActivity.class);
        // Waits for row 0's subtitle to equal the expected text; prices show rounded to one
        // decimal, so 1.87 becomes "$ 1.9/l" and 2.26 becomes "$ 2.3/l".
        assertTrue(Launcher.await(() -> page.rows.get(0).subtitleLabel.getText().toString().equals(shown)));
        return page;
    }

    @Test
    public void theAutomaticPriceIsTheRegionsPriceForTheVehicleAndEngine() {
        ActivityController<SettingsGlassActivity> settings = SettingsPathTest.openSettings();
        FuelPriceSettingsGlassActivity page = fuelPrice(settings.get(), "$ 1.9/l");
        // Row 0 chooses the automatic price, which finishes the page.
        page.rows.get(0).performClick();
        assertTrue(page.isFinishing());
        // Takes the settings activity through the lifecycle it goes through when an activity on
        // top of it finishes, so it shows its rows again with the new choice.
        settings.pause().stop().restart().start().resume();
        // The row shows the automatic label followed directly by the approximate price in
        // parentheses.
        String automatic = settings.get().getString(R.string.settings_subtitle_fuel_auto) + "(≈$ 1.9/l)";
        assertTrue(Launcher.texts(settings.get().findViewById(R.id.rows_container)).contains(automatic));

        SettingsPathTest.open(settings.get(), R.string.settings_title_vehicle_type, VehicleTypeSettingsGlassActivity.class)
                .rows.get(VehicleType.SUV.ordinal()).performClick();
        fuelPrice(settings.get(), "$ 2.3/l");
    }

    @Test
    public void theLoadedCurrencyIsListedAndChoosingItConvertsThePrices() {
        ActivityController<SettingsGlassActivity> settings = SettingsPathTest.openSettings();
        CurrencySettingsGlassActivity currency = SettingsPathTest.open(settings.get(), R.string.settings_title_change_currency, CurrencySettingsGlassActivity.class);
        // Two rows: the first plus the Euro entry loaded from the service.
        assertTrue(Launcher.await(() -> currency.rows.size() == 2));
        assertEquals("Euro", currency.rows.get(1).titleLabel.getText().toString());
        currency.rows.get(1).performClick();
        assertTrue(currency.isFinishing());
        // 1.87 × 0.96 ≈ 1.80, shown as "€ 1.8/l".
        fuelPrice(settings.get(), "€ 1.8/l");
    }

    @Test
    public void withTheServiceStoppedNoPriceAndNoCurrencyIsLoaded() {
        // Stopped before anything opens, so no request is answered.
        ServiceStandIn.stop();
        ActivityController<SettingsGlassActivity> settings = SettingsPathTest.openSettings();
        FuelPriceSettingsGlassActivity page = SettingsPathTest.open(settings.get(), R.string.settings_title_fuel_price, FuelPriceSettingsGlassActivity.class);
        // A log under the "UserManager" tag is taken as the sign that the failed request has
        // ended, after which the subtitle is still empty.
        assertTrue(Launcher.await(() -> !ShadowLog.getLogsForTag("UserManager").isEmpty()));
        assertEquals("", page.rows.get(0).subtitleLabel.getText().toString());

        CurrencySettingsGlassActivity currency = SettingsPathTest.open(settings.get(), R.string.settings_title_change_currency, CurrencySettingsGlassActivity.class);
        // Only the first row remains, and no Euro entry.
        assertTrue(Launcher.await(() -> currency.rows.size() == 1));
        assertFalse(Launcher.texts(currency.findViewById(R.id.rows_container)).contains("Euro"));
    }
}
