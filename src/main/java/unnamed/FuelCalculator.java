/*
 * Holds a fuel rate and an exchange factor in memory and mirrors both in the ScreenState
 * preferences file. The setters write through, and load reads both back with defaults 0 and 1.
 * refresh does nothing while the price is manual. Otherwise it finds the region code, asks the
 * price service for the vehicle and engine from the app's settings, and stores the answer through
 * setRate. getCalculatedConsumption does not use the stored figures; it builds a fresh
 * ConsumptionCalculator from the settings' vehicle and engine classes.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

import com.renrovel.glass.R;
import com.renrovel.glass.managers.app.GlassApplication;

/**
 * Fuel price figures of the settings screens: the rate is the price per liter in dollars, the
 * factor the exchange rate into the chosen currency. Both are kept with the settings; load()
 * reads them.
 */
public class FuelCalculator {

    public interface PriceCallback {
        void onResult(Float price, BillingError error);
    }

    /**
     * The key is shared with other code that reads these preferences, so renaming it loses stored
     * values.
     */
    private static final String KEY_RATE = "UserManager.UserOriginalFuelPrice";
    static final String KEY_EXCHANGE_RATE = "UserManager.ExchangeRate";

    private final Context context;
    private final SharedPreferences preferences;
    /**
     * These defaults hold until load runs. A factor of 1 leaves a price unconverted, and a rate of
     * 0 means no price is known yet.
     */
    private float rate = 0.0f;
    private float factor = 1.0f;

    public FuelCalculator(Context context) {
        this.context = context;
        this.preferences = context.getSharedPreferences(ScreenState.PREFERENCES, Context.MODE_PRIVATE);
    }

    public void load() {
        rate = preferences.getFloat(KEY_RATE, 0.0f);
        factor = preferences.getFloat(KEY_EXCHANGE_RATE, 1.0f);
    }

    public float getRate() {
        return rate;
    }

    public float getFactor() {
        return factor;
    }

    public void setRate(float rate) {
        this.rate = rate;
        // The in-memory value changes at once, while apply writes the file in the background.
        preferences.edit().putFloat(KEY_RATE, rate).apply();
    }

    public void setExchangeRate(double exchangeRate) {
        // The double is narrowed to float before it is both kept and stored, so a later load
        // returns exactly this value.
        factor = (float) exchangeRate;
        preferences.edit().putFloat(KEY_EXCHANGE_RATE, factor).apply();
    }

    /**
     * The consumption estimated for the vehicle and engine in the settings, in l/100 km.
     */
    public float getCalculatedConsumption() {
        ScreenState settings = ((GlassApplication) context.getApplicationContext()).getScreenState();
        ConsumptionCalculator calculator = new ConsumptionCalculator();
        // Uses the settings' current vehicle and engine, so changing either changes the next
        // result.
        calculator.setVehicleType(settings.getVehicleType().getConsumptionClass());
        calculator.setEngineType(settings.getEngineType().getConsumptionClass());
        return calculator.getConsumption();
    }

    /**
     * Asks the fuel price service ({@link PriceService}) for the regional price per liter in
     * dollars; an unreachable service or an unknown region, vehicle or engine gives an error.
     */
    public void fetchPrice(String regionCode, String vehicleType, String engineType, final PriceCallback callback) {
        PriceService.get("fuel-price", (answer, error) -> {
            if (error == null) {
                // The answer is only read when there is no error; the price is narrowed from
                // double to float.
                callback.onResult((float) answer.optDouble("price"), null);
            } else {
                // The service's own error is dropped and replaced with one generic localized
                // message.
                callback.onResult(null, new BillingError(context.getString(R.string.settings_service_unavailable)));
            }
        }, "region", regionCode, "vehicle", vehicleType, "engine", engineType);
    }

    /**
     * While the price is automatic, the regional price for the vehicle and engine becomes the rate.
     */
    public void refresh() {
        final ScreenState settings = ((GlassApplication) context.getApplicationContext()).getScreenState();
        if (settings.isManualFuelPrice()) {
            return;
        }
        // The region is derived from the full region list on every refresh.
        String region = new RegionInfo(context, Regions.getAll()).getRegionCode();
        fetchPrice(region, settings.getVehicleType().getKey(), settings.getEngineType().getKey(), new PriceCallback() {
            @Override
            public void onResult(Float price, BillingError error) {
                // The manual flag is checked again because the user may switch to manual while the
                // request is pending. Without this check, a late answer would overwrite the manual
                // price.
                if (error == null && !settings.isManualFuelPrice()) {
                    setRate(price);
                }
            }
        });
    }
}
