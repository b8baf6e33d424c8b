/*
 * Offers two options for the fuel price, automatic (row 0) and manual (row 1), and keeps the check
 * marks in line with the manual-price setting. onResume asks FuelCalculator for the server price
 * for the current region, vehicle type and engine type. It remembers that price in originalPrice
 * and shows it under the automatic row. Choosing automatic clears the manual flag and restores the
 * remembered price as the rate. Choosing manual opens the picker screen, which stores its own
 * rate.
 */
package com.renrovel.glass.controllers.settings;

import android.util.Log;
import android.view.View;

import com.renrovel.glass.R;

import unnamed.ActivityNavigator;
import unnamed.BillingError;
import unnamed.EngineType;
import unnamed.FuelCalculator;
import unnamed.MeasureSystem;
import unnamed.RegionInfo;
import unnamed.Regions;
import unnamed.UserPreferences;
import unnamed.VehicleType;

public class FuelPriceSettingsGlassActivity extends CheckableSettingsGlassActivity {

	private UserPreferences userSettings;

	private FuelCalculator fuelCalculator;
	private RegionInfo priceFetcher;

	/**
	 * Stays 0 until a price fetch succeeds, so choosing automatic before then leaves the stored
	 * rate unchanged.
	 */
	private float originalPrice = 0.0f;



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

        return this.getString(R.string.measure_gallons);
    }

	/**
	 * Uses the same factors as the picker screen, because both screens convert the same stored
	 * rate: 1 for metric, 3.79 otherwise.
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

	@Override
	public void loadRows() {
		addCheckableRow(R.string.settings_title_fuel_price_auto);
        fuelCalculator = new FuelCalculator(getApplicationContext());

		fuelCalculator.load();

		String currencySymbol = this.getSettings().getCurrencySymbol();
		// True when the user is not premium; it is passed as the manual row's last argument.
		boolean isPremium = !getHudController().getBilling().isPremium();

		// While the price is manual, the manual row shows the stored rate in the chosen unit,
		// worked out as rate × unit factor × calculator factor. %.1f rounds it, so rate 1.0 in
		// customary units with factor 1 shows 3.8.
		addCheckableRowWithSubtitle(R.string.settings_title_fuel_consumption_manual, getSettings().isManualFuelPrice() ? String.format("%s %.1f/%s", currencySymbol, (float) fuelCalculator.getRate() * getUnitFactor() * (float) fuelCalculator.getFactor(), getUnitLabel()) : "", isPremium);
	}

	@Override
	public int getSelectedIndex() {
		return getSettings().isManualFuelPrice() ? 1 : 0;
	}

	@Override
	public void onOptionSelected(int position) {
		// Position 0 is the automatic row, the first one added in loadRows.
		if (position == 0) {
			getSettings().setManualFuelPrice(false);
			fuelCalculator = new FuelCalculator(getApplicationContext());
            fuelCalculator.load();

			if (originalPrice > 0.0f) {
				fuelCalculator.setRate(originalPrice);
			}

			return;
		}

		ActivityNavigator.openActivity(this, FuelPricePickerSettingsGlassActivity.class);
	}
	
	/*
	 * Метод-обрабочтик нажатия тач панели
	 * 
	 */
	@Override
	public void onClick(View view) {
		// Check marks are set by hand here. Tapping row 0 checks it, switches to automatic and
		// confirms at once. Tapping row 1 checks it and opens the picker without confirming.
		if (this.rows.get(0) == view ) {
			this.rows.get(0).setChecked(true);

			//запускаем замер авто цены
			this.onOptionSelected(0);
			this.onConfirm();
			
		}else 
			this.rows.get(0).setChecked(false);
	
		if (this.rows.get(1) == view) {
			this.rows.get(1).setChecked(true);	
	
			this.onOptionSelected(1);
			
		}else  
			this.rows.get(1).setChecked(false);
	
	}
	
	@Override
	/*
	 * получаем текущую цену
	 */
	public void onResume()  {
		super.onResume();

		userSettings = new UserPreferences(this);

		// Defaults to Compact and Gasoline when nothing is stored; their keys go into the price
		// request below.
		final VehicleType vehicleType = userSettings.getEnum("UiSettings.vehicleType", VehicleType.Compact);
		final EngineType engineType = userSettings.getEnum("UiSettings.engineType", EngineType.Gasoline);


		fuelCalculator = new FuelCalculator(getApplicationContext());
		fuelCalculator.load();

		// Обработчик текущего региона
		priceFetcher = new RegionInfo(this, Regions.getAll());


		String currencySymbol = this.getSettings().getCurrencySymbol();
		
		//Ставим галочку вручную
		if (this.getSettings().isManualFuelPrice())  {
			// Redone on every resume, so coming back from the picker shows the new check state and
			// manual price.
			this.rows.get(0).setChecked(false);
			this.rows.get(1).setChecked(true);
			this.rows.get(1).setSubtitle(String.format("%s %.1f/%s", currencySymbol, (float) fuelCalculator.getRate() * getUnitFactor() * (float) fuelCalculator.getFactor(), getUnitLabel()));

		} else { //Ставим галочку автоматически
			this.rows.get(0).setChecked(true);
			this.rows.get(1).setChecked(false);
			this.rows.get(1).setSubtitle("");

		}

        // The result arrives through the callback. On success, the server price becomes
        // originalPrice and the automatic row's subtitle, shown in the chosen unit. On error, only
        // a log line is written and the subtitle keeps its earlier text.
        fuelCalculator.fetchPrice(priceFetcher.getRegionCode(), vehicleType.getKey(), engineType.getKey(), new FuelCalculator.PriceCallback() {
            @Override
            public void onResult(Float price, BillingError error) {

                if (error == null) {

                    originalPrice = price;
											
					rows.get(0).setSubtitle(String.format("%s %.1f/%s", getSettings().getCurrencySymbol(), price * getUnitFactor() * (float) fuelCalculator.getFactor(), getUnitLabel()));

                }  else {
                    Log.e("UserManager", "Error in getting fuel price from server");
                }
            }
        });
    }

	@Override
	public int getTitleResId() {
		return R.string.settings_title_fuel_price;
	}

	@Override
	public String getScreenName() {
		return "fuel_price";
	}
}
