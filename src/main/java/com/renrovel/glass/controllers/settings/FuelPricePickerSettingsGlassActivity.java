/*
 * Shows a two-wheel price picker, whole units 0–10000 and tenths 0–9, for entering a manual fuel
 * price per litre or per gallon, depending on the measure system in the settings. loadRows builds
 * the pickers, reads the stored rate from FuelCalculator and turns it into a display price, which
 * it keeps in both savedPrice and currentPrice. The picker listeners then keep currentPrice up to
 * date. On confirm, premium users have currentPrice converted back to a rate and stored.
 * Non-premium users either leave an untouched screen or are offered the premium screen.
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

import androidx.core.content.res.ResourcesCompat;

import com.renrovel.glass.R;
import com.renrovel.glass.controllers.premium.PremiumGlassActivity;

import java.lang.reflect.Field;

import unnamed.ActivityNavigator;
import unnamed.FuelCalculator;
import unnamed.MeasureSystem;

public class FuelPricePickerSettingsGlassActivity extends BaseSettingsActivity {

	/**
	 * Held so the dialog builder in showUnsavedDialog gets the activity as its context.
	 */
	public final Context context = this;

	public View pickerView;
	public NumberPicker wholePicker;
	public NumberPicker fractionPicker;
	public TextView measureLabel;

	private FuelCalculator fuelCalculator;

	/**
	 * Price shown when the screen opened; onConfirm compares it with currentPrice to tell whether
	 * the user moved a wheel.
	 */
	private float savedPrice = 0.0f;

	private float currentPrice = 0.0f;



	/**
	 * Marks the price as manual and stores currentPrice as a rate, inverting the conversion in
	 * loadRows: divide by the calculator factor, then by the unit factor, so 3.8 per gallon with
	 * factor 1 becomes 3.8 / 3.79 ≈ 1.0026.
	 */
	private void saveFuelPrice() {
	    getSettings().setManualFuelPrice(true);

	    fuelCalculator = new FuelCalculator(getApplicationContext());
		fuelCalculator.load();

	    float rate = this.currentPrice / (float) fuelCalculator.getFactor() / this.getUnitFactor();
      
        fuelCalculator.setRate(rate);
    }

	/**
	 * Remove divider
	 */
	private void makeDividerTransparent(NumberPicker picker) {
		// Finds the picker field by name through reflection, and setAccessible lifts the access
		// checks so it can be written. Any exception is only printed, so picker setup goes on, and
		// the loop stops at the first match.
		Field[] pickerFields = NumberPicker.class.getDeclaredFields();
		for (Field pf : pickerFields) {
			if (pf.getName().equals("mSelectionDivider")) {
				pf.setAccessible(true);
				try {
					pf.set(picker, ResourcesCompat.getColor(getResources(), android.R.color.transparent, null));
				} catch (IllegalArgumentException e) {
					e.printStackTrace();
				} catch (IllegalAccessException e) {
					e.printStackTrace();
				}

				break;
			}
		}
	}

	private void showPrice(float fuelPrice) {
		// Splits the price into the two wheels and caps the whole part at the whole picker's
		// maximum of 10000: 2.34 gives whole 2 and fraction round(3.4) = 3.
		int whole = Math.floor(fuelPrice) > 10000 ? 10000 : (int) Math.floor(fuelPrice);
		int fraction = Math.round((fuelPrice - whole) * 10);

		wholePicker.setValue(whole);
		fractionPicker.setValue(fraction);
	}

	private void showUnsavedDialog() {
		AlertDialog.Builder builder = new AlertDialog.Builder(this.context);

		// The dialog cannot be cancelled by back or outside taps, so the user must choose premium
		// or cancel.
		builder.setTitle(R.string.settings_premium_alert_title)
			.setCancelable(false)
			.setPositiveButton(R.string.settings_title_premium, new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int id) {
					// go to premium
					ActivityNavigator.openActivity(FuelPricePickerSettingsGlassActivity.this, PremiumGlassActivity.class);
				}
			}).setNegativeButton(R.string.Cancel, new DialogInterface.OnClickListener() {
			// Cancel switches the price back to automatic and leaves the screen without storing
			// the picked value.
			public void onClick(DialogInterface dialog, int id) {
				FuelPricePickerSettingsGlassActivity.this.getSettings().setManualFuelPrice(false);
				ActivityNavigator.goBack(FuelPricePickerSettingsGlassActivity.this);
				dialog.cancel();
			}
		});

		AlertDialog alert = builder.create();
		alert.show();
	}

	@Override
	public void loadRows() {
		RelativeLayout rl = (RelativeLayout) findViewById(R.id.root);

		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
			RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT
		);

		// -1 is the value of RelativeLayout.TRUE, so the picker view is centred in the root
		// layout.
		params.addRule(RelativeLayout.CENTER_IN_PARENT, -1);

		LayoutInflater li = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		pickerView = li.inflate(R.layout.settings_picker_view, (ViewGroup) findViewById(R.id.rootPicker));

		rl.addView(pickerView, params);

		wholePicker = (NumberPicker) pickerView.findViewById(R.id.firstPicker);
		wholePicker.setMaxValue(10000);
		wholePicker.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
			@Override
			public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
				// Both listeners rebuild the price from both wheels, so a change on either wheel
				// keeps currentPrice current: whole 3 and fraction 5 give 3.5.
				currentPrice = wholePicker.getValue() + fractionPicker.getValue() / 10.0f;
			}
		});

		this.makeDividerTransparent(wholePicker);

		fractionPicker = (NumberPicker) pickerView.findViewById(R.id.secondPicker);
		fractionPicker.setMaxValue(9);
		fractionPicker.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
			@Override
			public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
				currentPrice = wholePicker.getValue() + fractionPicker.getValue() / 10.0f;
			}
		});

		this.makeDividerTransparent(fractionPicker);

		String currencySymbol = this.getSettings().getCurrencySymbol();

		measureLabel = (TextView) findViewById(R.id.measureTextView);
		measureLabel.setText(String.format("%s/%s", currencySymbol, getUnitLabel()));

		fuelCalculator = new FuelCalculator(getApplicationContext());

		//показываем цену в разных единицах в зависимости от системы измерения...
		fuelCalculator.load();

		switch (getMeasureUnit()) {

            case Customary: {
                // Converts the stored rate to a per-gallon price rounded to one decimal. The cast
                // to float comes before the division by 10, so the decimal is kept: rate 1.0 with
                // factor 1 gives round(37.9) = 38, then 3.8.
                savedPrice  = (float)Math.round(fuelCalculator.getRate() * 10.0 * getUnitFactor() * fuelCalculator.getFactor() )/ 10;

			}

            break;

            case Metric: {
                // Same rounding without the gallon factor: rate 1.23 with factor 1 gives
                // round(12.3) = 12, then 1.2.
                savedPrice  = (float)Math.round(fuelCalculator.getRate() * 10.0 * fuelCalculator.getFactor())/ 10;

			}

            break;
        }

        // Starting currentPrice equal to savedPrice lets onConfirm treat an untouched screen as
        // unchanged.
        currentPrice = savedPrice;

        showPrice (savedPrice);
	}

	/**
	 * Litres per unit of the chosen measure system: 1 for metric, and 3.79 for customary or any
	 * other value.
	 */
	public float getUnitFactor() {

        switch (getMeasureUnit()) {

            case Metric: {
                return 1.0f;

			}

            case Customary: {
                return 3.79f;

			}

            default:  return 3.79f ; //1 gallon to liters;
        }
    }

	public MeasureSystem  getMeasureUnit() {
        return getSettings().getMeasureSystem();
	}

	public String getUnitLabel() {
        switch (getMeasureUnit()) {

            case Metric: {

                return this.getString(R.string.measure_liters);

			}

            case Customary: {
                return this.getString(R.string.measure_gallons);

			}

        }

        // Any system that is neither metric nor customary falls back to the gallons label.
        return this.getString(R.string.measure_gallons);
    }

	@Override
	public void onConfirm() {
		// Only premium users have the picked price stored, and it is stored before the base
		// confirm runs.
		if (getHudController().getBilling().isPremium()) {
			saveFuelPrice();
			super.onConfirm();
		}
		else {
			/*
				show alert dialog with premium feature info
				if price was set but no premium feature then show info
				go to premium and do nothing
			 */
			if (savedPrice == currentPrice) { // user just opens this screen, so go back
                super.onConfirm();
            }
			else { // premium required or auto fuel price
                showUnsavedDialog();
            }
		}
	}

	@Override
	public int getTitleResId() {
		return R.string.settings_title_fuel_price;
	}
}
