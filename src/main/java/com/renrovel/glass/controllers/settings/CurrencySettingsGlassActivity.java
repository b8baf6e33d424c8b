package com.renrovel.glass.controllers.settings;

import android.app.ProgressDialog;

import com.renrovel.glass.R;

import java.util.ArrayList;
import java.util.Currency;
import java.util.List;
import java.util.Locale;

import unnamed.BillingError;
import unnamed.CurrencyManager;
import unnamed.DateUtils;

/**
 * Activity setting default currency
 *
 */
public class CurrencySettingsGlassActivity extends CheckableSettingsGlassActivity {
    public interface CurrencyOption {
        public void apply();
    }

    /**
     * Filled in step with the rows, so option i applies row i. The order is USD, then the device
     * currency, then the loaded currency.
     */
    private final List<CurrencyOption> options = new ArrayList<>();

    @Override
    public void loadRows() {
        // On first use, the rows are added only in the request callback. Until then, the list is
        // empty.
        if (getHudController().getCurrencyManager().getLoadedCurrencyCode() == null) {
            // When it is first activation of currency screen
            // we should aks server about exchange rates
            // before we can get currency and show him here

            // Creating the progress dialog
            final ProgressDialog progressDialog = new ProgressDialog(this);
            progressDialog.show();
            final String afterDate = DateUtils.currentDate();


            // Requesting for the exchange rate
            getHudController().getCurrencyManager().requestCurrency(
                    getHudController().getUserManager().getUserId(),
                    afterDate,
                    new CurrencyManager.CurrencyCallback() {
                        @Override
                        public void onCurrencyReceived(String exchangeRate, BillingError exchangeRateError) {
                            // Rows are built whether or not exchangeRateError is set.
                            progressDialog.cancel();
                            onCurrencyLoaded(CurrencySettingsGlassActivity.this);
                        }
                    });
        } else {
            // Currency rate was received before
            // Adding currency rows
            this.addCurrencyOptions();
        }
    }

    private String getDeviceCurrencyCode() {
        // Currency.getInstance throws IllegalArgumentException when the default locale's country
        // has no supported currency. In that case, or when it gives no currency, USD is used.
        try {
            Currency currency = Currency.getInstance(Locale.getDefault());
            if (currency != null) {
                return currency.getCurrencyCode();
            }
        } catch (IllegalArgumentException e) {
            // Fall through to USD
        }
        return "USD";
    }

    private void addCurrencyOptions() {
        // Currency.getDisplayName exists from API 19 (KitKat). Older devices show the raw code.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.KITKAT) {
            addCheckableRowWithTitle(Currency.getInstance("USD").getDisplayName(Locale.getDefault()));
        } else {
            addCheckableRowWithTitle("USD");
        }

        // Adding currency option
        options.add(new CurrencyOption() {
            @Override
            public void apply() {
                // USD is the base currency, so its rate is 1.0.
                getHudController().getCurrencyManager().setCurrency("USD", 1.0);
                getGlassApplication().getPriceSettings().setExchangeRate(1.0);
            }
        });

        // Adding default currency
        final String deviceCode = getDeviceCurrencyCode();
        // The device-currency row is added only when it is not USD, so the rows after USD can
        // shift up.
        if (!"USD".equalsIgnoreCase(deviceCode)) {
            // When it is different to de-code then we can add to the list
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.KITKAT) {
                addCheckableRowWithTitle(Currency.getInstance(deviceCode).getDisplayName(Locale.getDefault()));
            } else {
                addCheckableRowWithTitle(deviceCode);
            }

            // Adding currency option
            options.add(new CurrencyOption() {
                @Override
                public void apply() {
                    // Price settings take the rate that the manager holds after setCurrency, not
                    // the 0.0 passed here.
                    getHudController().getCurrencyManager().setCurrency(deviceCode, 0.0);
                    getGlassApplication().getPriceSettings().setExchangeRate(getHudController().getCurrencyManager().getExchangeRate());
                }
            });
        }

        // Adding possible option of already loaded currency
        if (getHudController().getCurrencyManager().getLoadedCurrencyCode() != null &&
                !"USD".equalsIgnoreCase(getHudController().getCurrencyManager().getLoadedCurrencyCode()) &&
                !deviceCode.equalsIgnoreCase(getHudController().getCurrencyManager().getLoadedCurrencyCode())) {

            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.KITKAT) {
                // Added only when the loaded code differs from both USD and the device code, so no
                // currency appears twice.
                addCheckableRowWithTitle(Currency.getInstance(getHudController().getCurrencyManager().getLoadedCurrencyCode()).getDisplayName());
            } else {
                addCheckableRowWithTitle(getHudController().getCurrencyManager().getLoadedCurrencyCode());
            }

            options.add(new CurrencyOption() {
                @Override
                public void apply() {
                    // The loaded code and rate are read when the row is clicked, not when it was
                    // built.
                    getHudController().getCurrencyManager().setCurrency(getHudController().getCurrencyManager().getLoadedCurrencyCode(), getHudController().getCurrencyManager().getLoadedExchangeRate());
                    getGlassApplication().getPriceSettings().setExchangeRate(getHudController().getCurrencyManager().getExchangeRate());
                }
            });
        }

    }

    public static void onCurrencyLoaded(CurrencySettingsGlassActivity currentActivity) {
        currentActivity.addCurrencyOptions();
    }

    @Override
    public int getSelectedIndex() {
        // Index 0 is the USD row, 1 is the device-currency row, and any other code gives 2, the
        // loaded-currency row.
        if ("USD".equalsIgnoreCase(getHudController().getCurrencyManager().getCurrencyCode())) {
            // TODO: Magic number for the USD option
            return 0;
        }

        if (getDeviceCurrencyCode().equalsIgnoreCase(getHudController().getCurrencyManager().getCurrencyCode())) {
            // TODO: Magic number for the device currency option
            return 1;
        }

        // TODO: Magic number for the other currency option; without the device row it is row 1
        return "USD".equalsIgnoreCase(getDeviceCurrencyCode()) ? 1 : 2;
    }

    @Override
    public void onOptionSelected(int selectedIndex) {
        options.get(selectedIndex).apply();
    }

    @Override
    public int getTitleResId() {
        return R.string.currency_alert_title;
    }

    @Override
    public String getScreenName() {
        return "currency";
    }
}
