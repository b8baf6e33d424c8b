/*
 * Settings page for choosing fuel consumption with two number pickers, a whole part up to 100 and
 * a tenths digit up to 9. buildContent inflates the pickers, seeds them from the presenter's value
 * title and records that value as both initial and current; picker changes then recompute
 * currentValue. On close, a premium user's value is turned into a variant and passed to the
 * settings manager. A non-premium user who changed the value gets a premium alert, which either
 * applies the value after purchase or leaves the page.
 */
package unnamed;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.NumberPicker;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.renrovel.HWSDK.HWCore;
import com.renrovel.HWSDK.HWSettingsVariantPresenter;
import com.renrovel.glass.R;
import com.renrovel.glass.controllers.settings.SettingsPage;

public class FuelConsumptionSettingsFragment extends SettingsPage {

    public int requestCode = 8845;

    public NumberPicker firstPicker;
    public NumberPicker secondPicker;
    public View pickerView;
    public TextView unitsLabel;

    /**
     * Value parsed when the page was built; onClose compares it with currentValue to tell whether
     * a non-premium user changed anything.
     */
    public float initialValue = 0.0f;
    /**
     * Whole picker value plus the tenths picker divided by ten, e.g. 7 and 5 give 7.5.
     */
    public float currentValue = 0.0f;

    public UnitSystem getUnitSystem() {
        return getNavigation().getUnitSystem();
    }

    /**
     * For Metric, the liters and km strings are joined as "%s/100 %s"; every other unit system
     * uses the customary subtitle resource.
     */
    public String getUnitsText() {
        switch (getUnitSystem()) {
            case Metric:
                // liters and kilometers
                return String.format("%s/100 %s", getString(R.string.measure_liters), getString(R.string.postfix_km));
            default:
                return getString(R.string.settings_subtitle_measure_consumption_customary);
        }
    }

    @Override
    public int getTitleResId() {
        return R.string.settings_title_fuel_consumption;
    }

    @Override
    public void buildContent(View mainContent) {
        RelativeLayout rootView = mainContent.findViewById(R.id.root);
        LayoutInflater inflater = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        pickerView = inflater.inflate(R.layout.settings_picker_view, (ViewGroup) mainContent.findViewById(R.id.rootPicker));
        RelativeLayout.LayoutParams p = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        // -1 is RelativeLayout.TRUE, so the picker view is centered in the root.
        p.addRule(RelativeLayout.CENTER_IN_PARENT, -1);

        rootView.addView(pickerView, p);
        String title = handedPresenter.getValueTitle();
        String unitsTitle = handedPresenter.getUnitsTitle();

        // A title of "inf" is treated as zero so the integer parsing below does not throw.
        if (title.equals("inf")) {
            title = "0.0";
        }

        // Minus signs are dropped, so a negative value is shown and stored as its magnitude.
        if (title.contains("-")) {
            title = title.replace("-", "");
        }

        int val1 = 0;
        int val2 = 0;
        // Splits on the first dot into whole and fractional parts: "7.5" gives 7 and 5; a title
        // without a dot sets only the whole part and leaves the tenths at 0.
        if (title.contains(".")) {
            String[] vals = title.split("\\.", 2);
            val1 = Integer.parseInt(vals[0]);
            val2 = Integer.parseInt(vals[1]);
        } else {
            val1 = Integer.parseInt(title);
        }

        firstPicker = pickerView.findViewById(R.id.firstPicker);
        firstPicker.setMaxValue(100);
        firstPicker.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                // Reads both pickers instead of newVal so either listener yields the full value;
                // secondPicker is assigned further down in this same method.
                currentValue = firstPicker.getValue() + secondPicker.getValue() / 10f;
            }
        });

        configurePicker(firstPicker);

        secondPicker = (NumberPicker) pickerView.findViewById(R.id.secondPicker);
        secondPicker.setMaxValue(9);
        secondPicker.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                currentValue = firstPicker.getValue() + secondPicker.getValue() / 10f;
            }
        });

        configurePicker(secondPicker);

        unitsLabel = mainContent.findViewById(R.id.measureTextView);
        unitsLabel.setText(unitsTitle);

        firstPicker.setValue(val1);
        secondPicker.setValue(val2);

        // Current and initial values come from the title string rather than the pickers, so they
        // start equal and onClose sees the page as unchanged until a picker moves.
        this.currentValue = Double.valueOf(title).floatValue();
        this.initialValue = this.currentValue;
    }

    public final void configurePicker(NumberPicker picker) {
    }


    public final void applySelectedVariant() {
        // Saves only when premium is both enabled in the app config and purchased; otherwise
        // nothing happens. The variant is looked up from String.valueOf, e.g. 7.5f becomes "7.5".
        if (getStateManager().getAppConfig().isEnabledPremium() && getStateManager().getPurchaseManager().hasPremium()) {
            setResultData(true);
            HWSettingsVariantPresenter selectedVariant = handedPresenter.variantFromValue(String.valueOf(this.currentValue));

            // After the settings manager selects the variant, the device controller is told to
            // update its settings.
            getStateManager().getSettingsManager().selectVariant(selectedVariant, new HWCore.EmptyBlock() {
                @Override
                public void call() {
                    getStateManager().getDeviceController().updateSettings();
                }
            });
        }
    }

    /**
     * Shown when a non-premium user leaves with a changed value; setCancelable(false) forces a
     * choice between the two buttons.
     */
    public final void showPremiumAlert() {
        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());

        builder.setTitle(R.string.settings_premium_alert_title)
                .setCancelable(false)
                .setPositiveButton(R.string.settings_title_premium, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.cancel();
                        PageFragment premiumFragment = new PremiumFragment();
                        // The premium page reports back here; only a true result followed by a
                        // fresh premium check applies the chosen value.
                        premiumFragment.attachPresenterWithCallback(getDialogHost(FuelConsumptionSettingsFragment.this), R.layout.page_premium, null, new FragmentNavigator.ResultCallback() {
                            @Override
                            public void onResult(Object result) {
                                if (result != null && (boolean) result == true) {
                                    if (getStateManager().getAppConfig().isEnabledPremium() && getStateManager().getPurchaseManager().hasPremium()) {
                                        applyPremiumVariant(FuelConsumptionSettingsFragment.this);
                                    }

                                }
                            }
                        });
                        getRouter(FuelConsumptionSettingsFragment.this).showStandard(premiumFragment);
                    }
                })
                .setNegativeButton(R.string.Cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int id) {
                        // Cancel leaves the page through the navigator without applying the value.
                        getNavigator(FuelConsumptionSettingsFragment.this).popBackStack();
                        dialog.cancel();
                    }
                });
        builder.create().show();
    }

    @Override
    public void onClose() {
        // Only the purchase is checked here; applySelectedVariant also requires premium to be
        // enabled in the config, so without that the page closes unsaved.
        boolean isPremium = getStateManager().getPurchaseManager().hasPremium();

        if (isPremium) {
            applySelectedVariant();
            super.onClose();
        } else {
            // An unchanged value closes without prompting; any edit shows the premium alert
            // instead of closing.
            if (initialValue == this.currentValue) {
                super.onClose();
            } else {
                showPremiumAlert();
            }
        }
    }

    /**
     * Static setter that also returns the value it stored.
     */
    public static float setCurrentValue(FuelConsumptionSettingsFragment fuelConsumptionSettingsFragment, float newValue) {
        fuelConsumptionSettingsFragment.currentValue = newValue;
        return newValue;

    }

    /**
     * getNavigator, getDialogHost and getRouter all return the same presenter field.
     */
    public static FragmentNavigator getNavigator(FuelConsumptionSettingsFragment fuelConsumptionSettingsFragment) {
        return fuelConsumptionSettingsFragment.presenter;

    }

    public static FragmentNavigator getDialogHost(FuelConsumptionSettingsFragment fuelConsumptionSettingsFragment) {
        return fuelConsumptionSettingsFragment.presenter;
    }

    /**
     * Lets the premium callback run applySelectedVariant on the given page.
     */
    public static void applyPremiumVariant(FuelConsumptionSettingsFragment fuelConsumptionSettingsFragment) {
        fuelConsumptionSettingsFragment.applySelectedVariant();
    }

    public static FragmentNavigator getRouter(FuelConsumptionSettingsFragment fuelConsumptionSettingsFragment) {
        return fuelConsumptionSettingsFragment.presenter;
    }

}
