/*
 * Keeps the chosen currency code and rate in the shared preferences, under keys shared with
 * FuelCalculator. Separately, it holds in memory the last answer from PriceService. When
 * setCurrency is given no rate it falls back to that loaded answer, so requestCurrency must
 * complete first for the loaded rate to be used.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

import com.renrovel.glass.R;

import java.util.Currency;
import java.util.Locale;

/**
 * The currency prices are shown in, with its exchange rate from dollars (the same rate the
 * {@link FuelCalculator} uses as its factor).
 */
public class CurrencyManager {

    public interface CurrencyCallback {
        void onCurrencyReceived(String exchangeRate, BillingError error);
    }

    static final String KEY_CURRENCY_CODE = "UserManager.CurrencyCode";

    private final Context context;
    private final SharedPreferences preferences;
    /**
     * The currency and rate the exchange rate service answered with; none until it answers.
     */
    private String loadedCurrencyCode;
    /**
     * Starts at 1.0, meaning no conversion, until requestCurrency succeeds.
     */
    private double loadedExchangeRate = 1.0;

    public CurrencyManager(Context context) {
        this.context = context;
        this.preferences = context.getSharedPreferences(ScreenState.PREFERENCES, Context.MODE_PRIVATE);
    }

    public String getCurrencyCode() {
        return preferences.getString(KEY_CURRENCY_CODE, "USD");
    }

    public double getExchangeRate() {
        // The rate is stored as a float, so a saved rate comes back with float precision. It is
        // 1.0 when none has been saved.
        return preferences.getFloat(FuelCalculator.KEY_EXCHANGE_RATE, 1.0f);
    }

    /**
     * A rate of 0 stands for the loaded rate of that currency, or no conversion when none is loaded.
     */
    public void setCurrency(String code, double exchangeRate) {
        if (exchangeRate <= 0) {
            // Suppose EUR was loaded at 0.92. setCurrency("eur", 0) saves 0.92, because the match
            // ignores case, while setCurrency("GBP", 0) saves 1.0. When nothing is loaded the code
            // is null, equalsIgnoreCase returns false, and 1.0 is saved.
            exchangeRate = code.equalsIgnoreCase(loadedCurrencyCode) ? loadedExchangeRate : 1.0;
        }
        // apply writes to disk asynchronously, but getCurrencyCode and getExchangeRate see the new
        // values immediately.
        preferences.edit()
                .putString(KEY_CURRENCY_CODE, code)
                .putFloat(FuelCalculator.KEY_EXCHANGE_RATE, (float) exchangeRate)
                .apply();
    }

    public String getLoadedCurrencyCode() {
        return loadedCurrencyCode;
    }

    public double getLoadedExchangeRate() {
        return loadedExchangeRate;
    }

    /**
     * Asks the exchange rate service ({@link PriceService}) for the rate of the currency of the
     * region the device is in, in force on the date; the answer becomes the loaded currency.
     */
    public void requestCurrency(String userId, String afterDate, final CurrencyCallback callback) {
        String region = new RegionInfo(context, Regions.getAll()).getRegionCode();
        // A null region sends a null currency parameter. Currency.getInstance throws for a region
        // that maps to no currency.
        Currency currency = region == null ? null : Currency.getInstance(new Locale("", region));
        // The trailing arguments are name/value pairs: the currency, then the date.
        PriceService.get("exchange-rate", (answer, error) -> {
            if (error == null) {
                loadedCurrencyCode = answer.optString("currency");
                loadedExchangeRate = answer.optDouble("rate");
                // The callback receives the rate as text only. The matching code must be read
                // through getLoadedCurrencyCode.
                callback.onCurrencyReceived(String.valueOf(loadedExchangeRate), null);
            } else {
                callback.onCurrencyReceived(null, new BillingError(context.getString(R.string.settings_service_unavailable)));
            }
        }, "currency", currency == null ? null : currency.getCurrencyCode(), "date", afterDate);
    }
}
