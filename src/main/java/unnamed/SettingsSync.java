/*
 * Sends the vehicle and fuel settings to the core. Each public setter turns its value into a
 * settings type and a value string and passes them to select. select looks up the core's setting
 * of that type and picks the variant for that value, or the automatic variant when the value is
 * null. While the settings presenter is not loaded, a call sends nothing.
 */
package unnamed;

import com.renrovel.HWSDK.HWSettingsPresenter;
import com.renrovel.HWSDK.HWSettingsVariantPresenter;
import com.renrovel.HWSDK.SettingsPagePresenter;
import com.renrovel.glass.managers.app.GlassApplication;

/**
 * Hands the activity stack's vehicle and fuel settings to the core's settings, from which the core
 * works out the trip's fuel and cost: vehicle and engine type by their keys, fuel consumption
 * (l/100 km) and price (dollars per liter, as {@link FuelCalculator} keeps it) as a number set by
 * hand, or automatic. Before the core has loaded nothing is handed on.
 */
public class SettingsSync {
    private final GlassApplication application;

    public SettingsSync(GlassApplication application) {
        this.application = application;
    }

    public void setVehicleType(VehicleType vehicleType) {
        select("vehicle_type", vehicleType.getKey());
    }

    public void setEngineType(EngineType engineType) {
        select("engine_type", engineType.getKey());
    }

    /**
     * 0 stands for the automatic consumption.
     */
    public void setFuelConsumption(float consumption) {
        // For example, 7.5 is sent as "7.5", while 0 or a negative value selects the automatic
        // variant.
        select("fuel_consumption", consumption > 0 ? String.valueOf(consumption) : null);
    }

    /**
     * The price is the one set by hand only while the price is manual; otherwise the core's
     * automatic price applies.
     */
    public void setFuelPrice(float price) {
        // Reads the manual flag from ScreenState at the time of the call, so the flag must be set
        // before the price is sent. With the flag off, any price selects the automatic variant.
        select("fuel_price", application.getScreenState().isManualFuelPrice() ? String.valueOf(price) : null);
    }

    /**
     * A null value chooses the setting's automatic variant.
     */
    private void select(String type, String value) {
        SettingsPagePresenter settings = GlassApplication.getSettingsPresenter(application);
        if (settings == null) {
            return;
        }
        HWSettingsPresenter setting = settings.getSettingsForType(type);
        // When no variant is found, the value is null, nothing is selected, and the core keeps its
        // current variant.
        HWSettingsVariantPresenter variant = value != null ? setting.variantFromValue(value) : setting.getAutoVariant();
        if (variant != null) {
            settings.selectVariant(variant, () -> { });
        }
    }
}
