package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

import com.renrovel.glass.R;

/**
 * The currency prices are shown in, with its exchange rate from dollars (the same rate the
 * {@link FuelCalculator} uses as its factor).
 */
public class CurrencyManager {

    public interface CurrencyCallback {
        void onCurrencyReceived(String exchangeRate, BillingError error);
    }

    private static final String KEY_CURRENCY_CODE = "UserManager.CurrencyCode";

    private final Context context;
    private final SharedPreferences preferences;
    /**
     * The currency and rate a rate service answered with; none is reachable here, so none is loaded.
     */
    private String loadedCurrencyCode;
    private double loadedExchangeRate = 1.0;

    public CurrencyManager(Context context) {
        this.context = context;
        this.preferences = context.getSharedPreferences(ScreenState.PREFERENCES, Context.MODE_PRIVATE);
    }

    public String getCurrencyCode() {
        return preferences.getString(KEY_CURRENCY_CODE, "USD");
    }

    public double getExchangeRate() {
        return preferences.getFloat(FuelCalculator.KEY_EXCHANGE_RATE, 1.0f);
    }

    /**
     * A rate of 0 stands for the loaded rate of that currency, or no conversion when none is loaded.
     */
    public void setCurrency(String code, double exchangeRate) {
        if (exchangeRate <= 0) {
            exchangeRate = code.equalsIgnoreCase(loadedCurrencyCode) ? loadedExchangeRate : 1.0;
        }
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
     * Asks for the exchange rate of the user's currency. No rate service is reachable here, so
     * the answer is an error.
     */
    public void requestCurrency(String userId, String afterDate, CurrencyCallback callback) {
        callback.onCurrencyReceived(null, new BillingError(context.getString(R.string.settings_service_unavailable)));
    }
}
