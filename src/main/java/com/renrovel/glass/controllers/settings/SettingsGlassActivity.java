/*
 * Builds the top-level settings list, one row per setting, each with a subtitle showing its
 * current value and a screen opened on tap. loadRows creates the rows once. onResume recomputes
 * every subtitle from the settings, FuelCalculator and a ConsumptionCalculator estimate, so
 * changes made in a sub-screen show on return. onResume also swaps the premium offer row for a
 * premium info row once billing reports premium. It then pushes vehicle, engine, consumption and
 * the stored fuel price to the sync component.
 */
package com.renrovel.glass.controllers.settings;

import android.os.Build;
import android.view.View;

import com.renrovel.glass.R;
import com.renrovel.glass.controllers.premium.PremiumGlassActivity;

import java.util.Currency;
import java.util.Locale;

import unnamed.ConsumptionCalculator;
import unnamed.FuelCalculator;
import unnamed.MeasureSystem;
import unnamed.UserPreferences;

public class SettingsGlassActivity extends BaseSettingsActivity {

    /**
     * Set only when the user was not premium while loadRows ran; onResume uses it to hide the
     * offer after a purchase.
     */
    private SettingsRow premiumRow;
    private SettingsRow measureRow;
    private SettingsRow languageRow;

    private SettingsRow vehicleTypeRow;
    private SettingsRow engineTypeRow;
    
    private SettingsRow fuelConsumptionRow;
    private SettingsRow fuelPriceRow;
    private SettingsRow backgroundRow;
    private SettingsRow autoResetRow;

    private SettingsRow currencyRow;  

    /**
     * Added either in loadRows or later in onResume, not in both, since onResume checks it for
     * null before adding.
     */
    private PremiumRow premiumInfoRow;


    @Override
    public void loadRows() {
        final FuelCalculator calculator = new FuelCalculator(this.getApplicationContext());

        calculator.load();

        // Stores the consumption the calculator measured in the settings before the rows read from
        // them.
        this.getSettings().setMeasuredRate(calculator.getCalculatedConsumption());

        if (!getHudController().getBilling().isPremium()) {
            premiumRow = addSettingsRow(R.string.settings_title_premium, -1, true, PremiumGlassActivity.class);
        } else {
            premiumInfoRow = this.addPremiumRowWithSubtitle(R.string.premium_title, getHudController().getBilling().getPremiumTitle(this));
        }

        measureRow = this.addSettingsRow(R.string.settings_title_measure, this.getSettings().getMeasureSystem().getLabelResId(), false, MeasureSettingsGlassActivity.class);
        languageRow = this.addSettingsRow(R.string.settings_title_language, getHudController().getLanguageManager().getCurrent().getNameResId(), false, LanguageSettingsGlassController.class);

        vehicleTypeRow = this.addSettingsRow(R.string.settings_title_vehicle_type, this.getSettings().getVehicleType().getLabelResId(), false, VehicleTypeSettingsGlassActivity.class);
        engineTypeRow = this.addSettingsRow(R.string.settings_title_engine_type, this.getSettings().getEngineType().getLabelResId(), false, EngineTypeSettingsGlassActivity.class);

        String consuptionSubtitle;

        // Metric shows litres per 100 km directly; every other system shows 235.22 divided by the
        // litres-per-100-km value.
        switch (getMeasureUnit()) {

            case Metric:  {
                consuptionSubtitle = String.format(" %.1f %s/100 %s",  getSettings().getFuelConsumption(), getString(R.string.measure_liters), getString(R.string.postfix_km));
                break;
			}

            default: {

                // in customary units, show 0.0 if consumption is less than 0.1
                if (getSettings().getFuelConsumption() < 0.1) {
                    // Values below 0.1 show 0.0 instead of dividing, which keeps the division away
                    // from zero and near-zero values.
                    consuptionSubtitle = String.format(" %.1f %s", 0.0f, getString(R.string.settings_subtitle_measure_consumption_customary));
                }
                else {
                    // For example, 7.84 litres per 100 km gives 235.22 / 7.84 = 30.0.
                    consuptionSubtitle = String.format(" %.1f %s", 235.22 / getSettings().getFuelConsumption(), getString(R.string.settings_subtitle_measure_consumption_customary));
                }

            }
        }

        // A positive consumption counts as manually set and shows the manual label with the value;
        // 0 or less shows only the automatic label.
        fuelConsumptionRow = this.addSettingsRowWithSubtitle(R.string.settings_title_fuel_consumption, getSettings().getFuelConsumption() > 0 ? String.format("%s, %s", getString(R.string.settings_subtitle_fuel_manual), consuptionSubtitle) : getString(R.string.settings_subtitle_fuel_auto), false, FuelConsumptionSettingsGlassActivity.class);

        String currencySymbol = this.getSettings().getCurrencySymbol();
        String price;

        switch (getMeasureUnit()) {

            case Metric: {
                price = String.format("%s %.1f/%s", currencySymbol, (float)calculator.getRate() * (float)calculator.getFactor(), getString(R.string.measure_liters));
                break;
			}

            default: {
                // The price is per gallon here, worked out as rate × 3.79 × factor, so rate 1.0
                // with factor 1 shows 3.8.
                price = String.format("%s %.1f/%s", currencySymbol, (float)calculator.getRate() * 3.79 * (float)calculator.getFactor(), getString(R.string.measure_gallons));
            }
        }

        // The price value appears only when the price is manual; otherwise the row shows only the
        // automatic label.
        fuelPriceRow = this.addSettingsRowWithSubtitle(R.string.settings_title_fuel_price, getSettings().isManualFuelPrice() ? String.format("%s, %s", this.getString(R.string.settings_subtitle_fuel_manual), price ) : getString(R.string.settings_subtitle_fuel_auto), false, FuelPriceSettingsGlassActivity.class);


        backgroundRow = this.addSettingsRow(R.string.settings_title_background_work, getSettings().getBackgroundMode().getLabelResId(), false, BackgroundModeSettingsGlassActivity.class);
        autoResetRow = this.addSettingsRow(R.string.settings_auto_reset, getSettings().getAutoReset().getLabelResId(), false, AutoResetSettingsGlassActivity.class);        
        currencyRow = this.addSettingsRowWithSubtitle(R.string.settings_title_change_currency, Currency.getInstance(this.getHudController().getCurrencyManager().getCurrencyCode()).getDisplayName(Locale.getDefault()), false, CurrencySettingsGlassActivity.class);
    }

    public MeasureSystem  getMeasureUnit() {
        return getSettings().getMeasureSystem();
    }

    @Override
    public void onResume()  {
        super.onResume();

        // Handles premium bought after this screen was built: after 100 ms the offer row is hidden
        // and the info row is added once.
        if ( premiumRow != null && getHudController().getBilling().isPremium()) {
            premiumRow.postDelayed(new Runnable() {
                @Override
                public void run() {
                    premiumRow.setVisibility(View.GONE);

                    if (premiumInfoRow == null) {
                        premiumInfoRow = SettingsGlassActivity.this.addPremiumRowWithSubtitle(R.string.premium_title, getHudController().getBilling().getPremiumTitle(SettingsGlassActivity.this));
                    }
                }
            }, 100);
        }

        ConsumptionCalculator helper = new ConsumptionCalculator();
        // The estimate depends on the vehicle class and engine class, and it is used whenever
        // consumption is not set manually.
        helper.setVehicleType(this.getSettings().getVehicleType().getConsumptionClass());
        helper.setEngineType(this.getSettings().getEngineType().getConsumptionClass());  

        // This local first holds the consumption text and is reused for the currency symbol
        // further down.
        String currencySymbol;
        if (getSettings().getFuelConsumption() > 0) {
            currencySymbol = String.format("%.1f", getSettings().getFuelConsumption());
        } else {
        	currencySymbol = String.format("%.1f", helper.getConsumption());
        }
        
        switch (getMeasureUnit()) {

            case Metric: {
                currencySymbol = String.format("%s %s/100 %s", currencySymbol, getString(R.string.measure_liters), getString(R.string.postfix_km));
                break;
			}

            default: {
                // in customary units, show mpg (235.22 / l per 100 km); below 0.1 the consumption is automatic: convert the estimate
                if (getSettings().getFuelConsumption() < 0.1) {
                    // With an automatic estimate of 8.0 litres per 100 km, this shows 235.22 / 8.0
                    // = 29.4 with the customary unit label.
                    currencySymbol = String.format("%.1f %s", 235.22 / helper.getConsumption(), getString(R.string.settings_subtitle_measure_consumption_customary));
                }
                else {
                    currencySymbol = String.format("%.1f %s", 235.22 / getSettings().getFuelConsumption(), getString(R.string.settings_subtitle_measure_consumption_customary));
                }

            }
        }

        String fuelConsumptionSubtitle;
        // Manual consumption shows just the value; otherwise the automatic label is followed by
        // the estimate in brackets with ≈, so both are visible.
        fuelConsumptionSubtitle = getSettings().getFuelConsumption() > 0 ? String.format("%s", currencySymbol) : getString(R.string.settings_subtitle_fuel_auto) + "(≈" + currencySymbol + ")";


        FuelCalculator calculator = new FuelCalculator(this.getApplicationContext());
        calculator.load();

        currencySymbol = this.getSettings().getCurrencySymbol();
        String price;

        switch (getMeasureUnit()) {

            case Metric: {
                price = String.format("%s %.1f/%s", currencySymbol, (float)calculator.getRate() * (float)calculator.getFactor(), getString(R.string.measure_liters));
                break;
			}

            default: {
                price = String.format("%s %.1f/%s", currencySymbol, (float)calculator.getRate() * 3.79 * (float)calculator.getFactor(), getString(R.string.measure_gallons));
                break;
			}

        }

        String fuelPriceSubtitle;
        // A manual price shows the value alone; an automatic one shows the label with the
        // calculator's current price in brackets.
        fuelPriceSubtitle = this.getSettings().isManualFuelPrice() ? String.format(" %s", price) : getString(R.string.settings_subtitle_fuel_auto) + "(≈" + price + ")";

        measureRow.setSubtitle(getString(this.getSettings().getMeasureSystem().getLabelResId()));
        this.vehicleTypeRow.setSubtitle(getString(this.getSettings().getVehicleType().getLabelResId()));
        this.engineTypeRow.setSubtitle(getString(this.getSettings().getEngineType().getLabelResId()));

        this.fuelConsumptionRow.setSubtitle(fuelConsumptionSubtitle);
        fuelPriceRow.setSubtitle(fuelPriceSubtitle);
        backgroundRow.setSubtitle(getString(this.getSettings().getBackgroundMode().getLabelResId()));
        autoResetRow.setSubtitle(getString(this.getSettings().getAutoReset().getLabelResId()));

        if ( currencyRow != null) {
                
            Currency currency = Currency.getInstance(this.getHudController().getCurrencyManager().getCurrencyCode());

            String currencyCode;
            // From KitKat on, the row shows the currency's name in the default locale; older
            // versions show the raw currency code.
            if ( Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                currencyCode = currency.getDisplayName(Locale.getDefault());
            }
            else {
                currencyCode = this.getHudController().getCurrencyManager().getCurrencyCode();
            }

            currencyRow.setSubtitle(currencyCode); 
        }

        UserPreferences settings = new UserPreferences(this);  

        getHudController().getSync().setVehicleType( this.getSettings().getVehicleType()); 
        getHudController().getSync().setEngineType( this.getSettings().getEngineType()); 
        getHudController().getSync().setFuelConsumption( this.getSettings().getFuelConsumption()); 
        // The fuel price sent to sync is read from the "UserManager.UserOriginalFuelPrice"
        // preference with 0 as default, not from the calculator rate shown above.
        getHudController().getSync().setFuelPrice( settings.getFloat("UserManager.UserOriginalFuelPrice", 0.0f)); 
    }

    @Override
    public void onStart() {
        super.onStart();

        getHudController().getRefresher().refresh();
    }

    @Override
    public int getTitleResId() {
        return R.string.settings_title;
    }
}
