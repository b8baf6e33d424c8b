/*
 * Settings page for editing a fuel price with two number pickers, one for the whole part (0 to
 * 10000) and one for a single decimal digit. buildContent parses the presenter's value title into
 * both pickers and keeps the parsed number as initValue and currentValue; each picker change
 * rebuilds currentValue. On close, an active premium state applies the value as a settings
 * variant, an unchanged value just closes, and any other edit opens a premium prompt first.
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

import androidx.core.content.res.ResourcesCompat;

import com.renrovel.HWSDK.HWCore;
import com.renrovel.HWSDK.HWSettingsVariantPresenter;
import com.renrovel.glass.R;
import com.renrovel.glass.controllers.settings.SettingsPage;

import java.lang.reflect.Field;

public class FuelPriceSettingsFragment extends SettingsPage {

    public TextView unitsTextView;
    public NumberPicker firstPicker;
    public NumberPicker secondPicker;

    public View pickerView;

    public int requestCode = 8845;

    public float initValue = 0.0f;
    public float currentValue = 0.0f;

    public FuelPriceSettingsFragment() {
        super();
    }

    public float getConversionFactor()
    {
        // Every unit system other than Metric gets 3.79; Metric gets 1.
        switch (getUnitSystem())
        {
            default:
                return (float)3.79;
            case Metric:
                return (float)1.0f;
        }
    }


    public final void removeDividers(NumberPicker aPicker)
    {
        // The picker's selection-divider field is reached by reflection and set to a transparent
        // drawable. If no field has that name, the picker is left as is. Reflection errors are
        // printed and ignored.
        Field[] pickerFields = NumberPicker.class.getDeclaredFields();
        for (Field pf : pickerFields) {
            if (pf.getName().equals("mSelectionDivider")) {
                pf.setAccessible(true);
                try {
                    pf.set(aPicker, ResourcesCompat.getDrawable(getResources(), android.R.color.transparent, null));
                } catch (IllegalArgumentException e) {
                    e.printStackTrace();
                } catch (IllegalAccessException e) {
                    e.printStackTrace();
                }
                break;
            }
        }
    }

    public String getVolumeUnitLabel()
    {
        switch (getUnitSystem())
        {
            default:
                return getString(R.string.measure_gallons);
            case Metric:
                return getString(R.string.measure_liters);
        }
    }

    @Override
    public void buildContent(View view) {
        RelativeLayout rootLayout = view.findViewById(R.id.root);
        RelativeLayout.LayoutParams param = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        param.addRule(RelativeLayout.CENTER_IN_PARENT, -1);

        LayoutInflater inflater = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        pickerView = inflater.inflate(R.layout.settings_picker_view, (ViewGroup)view.findViewById(R.id.rootPicker));

        rootLayout.addView(pickerView, param);


        String valueTitle = handedPresenter.getValueTitle();
        String unitTitle = handedPresenter.getUnitsTitle();

        int firstValue = 0;
        int secondValue = 0;

        // Infinite values are shown as zero.
        if(valueTitle.contains("inf"))
        {
            valueTitle = "0.0";
        }

        if(valueTitle.contains("-"))
        {
            // Minus signs are removed, so only non-negative prices reach the pickers.
            valueTitle = valueTitle.replace("-","");
        }

        if(valueTitle.contains("."))
        {
            // Only the first decimal digit is kept. Example: "-12.75" becomes "12.75", giving 12
            // in the first picker and 7 in the second.
            String[] temp = valueTitle.split("\\.", 2);
            firstValue =  Integer.parseInt(temp[0]);
            secondValue = Integer.parseInt(temp[1].substring(0, 1));
        } else {
            firstValue =  Integer.parseInt(valueTitle);
        }

        firstPicker = (NumberPicker) pickerView.findViewById(R.id.firstPicker);
        firstPicker.setMaxValue(10000);

        firstPicker.setOnValueChangedListener(new NumberPicker.OnValueChangeListener()
        {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal)
            {
                // Example: pickers at 12 and 7 give 12.7. secondPicker is only set after this
                // listener, but the listener runs only on user changes after buildContent.
                currentValue = firstPicker.getValue() + (float)secondPicker.getValue() / 10;
            }
        });
        removeDividers(firstPicker);

        secondPicker = (NumberPicker) pickerView.findViewById(R.id.secondPicker);
        secondPicker.setMaxValue(9);

        secondPicker.setOnValueChangedListener(new NumberPicker.OnValueChangeListener()
        {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal)
            {
                currentValue = firstPicker.getValue() + (float)secondPicker.getValue() / 10;
            }
        });
        removeDividers(secondPicker);

        unitsTextView = (TextView) view.findViewById(R.id.measureTextView);
        unitsTextView.setText(unitTitle);

        // setValue does not fire the change listeners, so currentValue is set explicitly below.
        firstPicker.setValue(firstValue);
        secondPicker.setValue(secondValue);
        // Parsed from the full sanitized title, so "12.75" stores 12.75 while the pickers show
        // 12.7.
        currentValue = (float)Double.parseDouble(valueTitle);
        initValue = currentValue;
    }

    public final void refreshVariant() {
        // Applies only with premium both enabled in the app config and active. The result data
        // marks that a change was made.
        if (getStateManager().getAppConfig().isEnabledPremium() && getStateManager().getPremiumState().isActive()) {
            setResultData(Boolean.valueOf(true));

            // The variant is looked up from the float's string form, e.g. 12.7 becomes "12.7".
            HWSettingsVariantPresenter variant = handedPresenter.variantFromValue(String.valueOf(currentValue));

            getStateManager().getSettingsController().selectVariant(variant, new HWCore.EmptyBlock() {
                public void call() {
                    // Glass settings are refreshed only after the variant selection completes.
                    getStateManager().getGlassController().updateSettings();
                }
            });
        }
    }

    public UnitSystem getUnitSystem() { return getNavigation().getUnitSystem();}

    @Override
    public int getTitleResId() {
        return R.string.settings_title_fuel_price;
    }

    public final void showPremiumDialog() {
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(getContext());
        alertDialogBuilder
                .setTitle(R.string.settings_premium_alert_title)
                .setCancelable(false)
                .setPositiveButton(R.string.settings_title_premium,
                        new DialogInterface.OnClickListener() {
                            // Opens the premium page. If it reports true and premium is now
                            // enabled and active, the edited value is applied.
                            public void onClick(DialogInterface dialog,int id) {
                                PageFragment premiumFragment= new PremiumFragment();
                                premiumFragment.attachPresenterWithCallback(presenter, R.layout.page_premium, null, new FragmentNavigator.ResultCallback() {
                                    public void onResult(Object result) {
                                        if (result != null && (Boolean)result) {
                                            if (getStateManager().getAppConfig().isEnabledPremium() && getStateManager().getPremiumState().isActive()) {
                                                refreshVariant();
                                            }
                                        }
                                    }
                                });
                                presenter.showStandard(premiumFragment);
                            }
                        })
                .setNegativeButton(R.string.Cancel, new DialogInterface.OnClickListener() {
                    // Cancel leaves the page without applying the edit.
                    public void onClick(DialogInterface dialog,int id) {
                        presenter.popBackStack();
                        dialog.cancel();
                    }
                });
        AlertDialog alertDialog = alertDialogBuilder.create();
        alertDialog.show();
    }

    @Override
    public void onClose() {
        // With premium active, the value is applied (when enabled) and the page closes. Without
        // it, an untouched value closes directly and an edit asks for premium.
        if(getStateManager().getPremiumState().isActive()) {
            refreshVariant();

            super.onClose();
        } else if(initValue == currentValue) {
            super.onClose();
        } else {
            showPremiumDialog();
        }
    }
}
