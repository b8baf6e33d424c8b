/*
 * Offers automatic or manual fuel consumption as two rows: row 0 is automatic, row 1 is manual
 * with the saved value as its subtitle. A stored consumption of 0 means automatic. Tapping
 * automatic saves 0 and closes the screen. Tapping manual opens the picker screen and leaves this
 * one open. onResume then re-syncs the checks and subtitle with whatever the picker saved.
 */
package com.renrovel.glass.controllers.settings;

import android.view.View;

import com.renrovel.glass.R;

import unnamed.ActivityNavigator;
import unnamed.MeasureSystem;

/**
 * Provides possibility for selection between manual/automatic fuel consumption settings
 *
 */
public class FuelConsumptionSettingsGlassActivity extends CheckableSettingsGlassActivity {

    @Override
    public void loadRows() {
        addCheckableRow(R.string.settings_title_fuel_consumption_auto);
        // Non-premium users see the manual row flagged as premium.
        boolean isLite = !getHudController().getPurchaseManager().isPremium();

        if (getSettings().getFuelConsumption() > 0.0f) {
            // Here customer has defined his fuel consumption
            addCheckableRowWithSubtitle(R.string.settings_title_fuel_consumption_manual, getConsumptionSummary(), isLite);
        } else {
            // Here we have automatic calculation of fuel consumption mode
            addCheckableRowWithSubtitle(R.string.settings_title_fuel_consumption_manual, "", isLite);
        }
    }

    @Override
    public int getSelectedIndex() {
        // Must agree with the row order in loadRows, where manual is row 1.
        return (getSettings().getFuelConsumption() > 0.0f) ? 1 : 0;
    }

    @Override
    public void onOptionSelected(int selectedIndex) {
        if (selectedIndex == 0) {
            // Automatic
            getSettings().setFuelConsumption(0.0f);
        } else {
            // We should show manual mode
            ActivityNavigator.startActivity(this, FuelConsumptionPickerSettingsGlassActivity.class);
        }
    }

    /**
     * Metric prints the stored value with the liter and km strings, e.g. " 7.5 …/100 …". Other
     * systems convert to MPG, so 8.0 gives " 29.4" plus the customary label. Values below 0.1
     * print 0.0 to avoid dividing by zero.
     */
    public String getConsumptionSummary() {
        switch (getMeasureUnit()) {
            case Metric:
                return String.format(" %.1f %s/100 %s",
                        getSettings().getFuelConsumption(),
                        getString(R.string.measure_liters),
                        getString(R.string.postfix_km));
        }

        if (getSettings().getFuelConsumption() < 0.1) {
            return String.format(" %.1f %s", 0.0f, getString(R.string.settings_subtitle_measure_consumption_customary));
        }

        double mpg = 235.22 / getSettings().getFuelConsumption();


        return String.format(" %.1f %s", mpg, getString(R.string.settings_subtitle_measure_consumption_customary));
    }

    public MeasureSystem getMeasureUnit() {
        return getSettings().getMeasureSystem();
    }

    @Override
    public void onClick(View v) {
        // Replaces the base handler, which closes the screen on every tap. Here only the automatic
        // row finishes; the manual row keeps this screen open behind the picker.
        if (rows.get(0) == v) {
            rows.get(0).setChecked(true);
            onOptionSelected(0);
            this.finishSettings();
        } else {
            rows.get(0).setChecked(false);
        }

        if (rows.get(1) == v) {
            rows.get(1).setChecked(true);
            onOptionSelected(1);
        } else {
            rows.get(1).setChecked(false);
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        // Uses the same 0.1 threshold as the picker to decide between automatic and manual.
        if (getSettings().getFuelConsumption() < 0.1) {
            rows.get(0).setChecked(true);
            rows.get(1).setChecked(false);
            rows.get(1).setSubtitle("");
        } else {
            rows.get(0).setChecked(false);
            rows.get(1).setChecked(true);
            rows.get(1).setSubtitle(getConsumptionSummary());
        }
    }

    @Override
    public int getTitleResId() {
        return R.string.settings_title_fuel_consumption;
    }

    @Override
    public String getScreenName() {
        return "fuel_consumption";
    }
}
