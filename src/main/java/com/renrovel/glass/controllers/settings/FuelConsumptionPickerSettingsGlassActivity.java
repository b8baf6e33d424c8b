/*
 * Lets the user set fuel consumption with two number pickers: a whole part up to 100 and a tenth
 * from 0 to 9. Settings hold l/100 km. In the customary system the pickers show MPG, and the value
 * is converted both ways as 235.22 / value. Leaving goes through finishSettings. Premium users
 * always save. Other users who changed the value get a dialog pointing to the premium screen
 * instead of a save.
 */
package com.renrovel.glass.controllers.settings;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.NumberPicker;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.renrovel.glass.R;
import com.renrovel.glass.controllers.premium.PremiumGlassActivity;

import unnamed.ActivityNavigator;
import unnamed.MeasureSystem;

/**
 * Activity that is responsible for setting user default fuel consumption in l/100 km
 *
 */
public class FuelConsumptionPickerSettingsGlassActivity extends BaseSettingsActivity {
    public final Context context = this;
    public View pickerView;
    public NumberPicker firstPicker;
    public TextView measureTextView;
    public NumberPicker secondPicker;
    /**
     * Value shown when the screen opened, in the displayed unit. It is not changed afterwards and
     * serves as the baseline for spotting a change.
     */
    private float currentValue = 0.0f;
    /**
     * Starts equal to currentValue, then follows every picker move, so it holds the value that
     * gets saved.
     */
    private float initialValue = 0.0f;

    /**
     * Stores the combined picker value on the given activity and returns it unchanged.
     */
    public static float updateInitialValue(FuelConsumptionPickerSettingsGlassActivity activity, float value) {
        activity.initialValue = value;
        return value;
    }

    @Override
    public void finishSettings() {
        if (getHudController().getPurchaseManager().isPremium()) {
            // If user has an active premium subscription

            // Saving the value to app settings
            saveConsumption();
            // Calling a parent method
            super.finishSettings();
        } else {
            // If user tried change the possible consumption value
            if (currentValue != initialValue) {
                // A non-premium user who moved either picker away from the opening value gets the
                // dialog. Nothing is saved and the screen is not closed here.
                showPremiumDialog();
            }
            else {
                super.finishSettings();
            }
        }
    }

    @Override
    public void loadRows() {
        RelativeLayout root = (RelativeLayout) findViewById(R.id.root);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        params.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
        LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        pickerView = inflater.inflate(R.layout.settings_picker_view, (ViewGroup) findViewById(R.id.rootPicker));
        root.addView(pickerView, params);

        firstPicker = (NumberPicker) pickerView.findViewById(R.id.firstPicker);
        firstPicker.setMaxValue(100);
        firstPicker.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker numberPicker, int i, int i2) {
                // Combines both pickers into one value: whole part 29 and tenth 4 give 29.4.
                updateInitialValue(FuelConsumptionPickerSettingsGlassActivity.this, firstPicker.getValue() + secondPicker.getValue() / 10.0f);
            }
        });
        configurePicker(firstPicker);

        secondPicker = (NumberPicker) pickerView.findViewById(R.id.secondPicker);
        secondPicker.setMaxValue(9);
        secondPicker.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker numberPicker, int i, int i2) {
                updateInitialValue(FuelConsumptionPickerSettingsGlassActivity.this, firstPicker.getValue() + secondPicker.getValue() / 10.0f);
            }
        });
        configurePicker(secondPicker);

        measureTextView = (TextView) findViewById(R.id.measureTextView);
        measureTextView.setText(getMeasureLabel());



        // Selecting the value
        switch (getMeasureUnit()) {
            case Customary:
                // Below 0.1 l/100 km the value means automatic mode, so MPG shows 0.0 instead of
                // dividing by zero.
                if (getSettings().getFuelConsumption() < 0.1) {
                    currentValue = 0.0f;
                } else {
                    // Converts l/100 km to MPG: 8.0 gives 29.4025.
                    currentValue = 235.22f / getSettings().getFuelConsumption();
                }

                firstPicker.setValue((int) Math.floor(currentValue));
                // The tenth is the remainder times ten, rounded: 29.4025 - 29 = 0.4025, and 4.025
                // rounds to 4.
                secondPicker.setValue(Math.round((currentValue - firstPicker.getValue()) * 10));

                break;
            case Metric:
                currentValue = getSettings().getFuelConsumption();
                firstPicker.setValue((int) Math.floor(currentValue));
                // The metric value is shown directly: 7.5 becomes 7 and 5.
                secondPicker.setValue(Math.round((currentValue - firstPicker.getValue()) * 10));
                break;
        }

        // Initial value
        initialValue = currentValue;
    }

    private void configurePicker(NumberPicker picker) {
    }

    /**
     * Metric shows liters per 100 km, built from unit strings. Every other system falls through to
     * the customary label.
     */
    public String getMeasureLabel() {
        switch (getMeasureUnit()) {
            case Metric:
                return String.format("%s/100 %s",
                        getString(R.string.measure_liters),
                        getString(R.string.postfix_km));
        }

        return getString(R.string.settings_subtitle_measure_consumption_customary);
    }

    public MeasureSystem getMeasureUnit() {
        return getSettings().getMeasureSystem();
    }

    private void saveConsumption() {
        switch (getMeasureUnit()) {
            case Customary:
                // Consumption in MPG
                // Converting MPG to l/100 km

                if (initialValue < 0.1) {
                    // A picked MPG below 0.1 stores 0, which the fuel consumption screen treats as
                    // automatic mode.
                    getSettings().setFuelConsumption(0.0f);
                } else {
                    // Converts MPG back to l/100 km: 30.0 gives about 7.84.
                    getSettings().setFuelConsumption(235.22f / initialValue);
                }
                break;
            case Metric:
                // Just saving the value
                getSettings().setFuelConsumption(initialValue);
                break;
        }
    }

    private void showPremiumDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle(R.string.settings_premium_alert_title)
                .setCancelable(false)
                .setPositiveButton(R.string.settings_title_premium,
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                // Opens the premium screen without saving the picked value.
                                ActivityNavigator.startActivity(FuelConsumptionPickerSettingsGlassActivity.this, PremiumGlassActivity.class);
                            }
                        })
                .setNegativeButton(R.string.Cancel, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        // If user cancelled premium, then the value should be reverted to default
                        getSettings().setFuelConsumption(0.0f);
                        // Leaving activity
                        ActivityNavigator.finishActivity(FuelConsumptionPickerSettingsGlassActivity.this);
                        dialog.cancel();
                    }
                });
        AlertDialog alert = builder.create();
        alert.show();
    }

    @Override
    public int getTitleResId() {
        return R.string.settings_title_fuel_consumption;
    }
}
