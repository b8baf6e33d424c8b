/*
 * Only the title, setting key, automatic title and picker differ. getManualTitleResId is not
 * overridden, so the manual row keeps the fuel consumption page's manual title.
 */
package unnamed;

import com.renrovel.glass.R;

/**
 * Fuel price: automatic (the regional price) or a manual value set in the picker page, with the
 * same rows and behaviour as the fuel consumption page.
 */
public class FuelPriceModeSettingsFragment extends FuelConsumptionModeSettingsFragment {

    @Override
    public int getTitleResId() {
        return R.string.settings_title_fuel_price;
    }

    @Override
    public String getSettingKey() {
        return "fuel_price";
    }

    @Override
    protected int getAutoTitleResId() {
        return R.string.settings_title_fuel_price_auto;
    }

    @Override
    protected PageFragment createPicker() {
        return new FuelPriceSettingsFragment();
    }
}
