/*
 * Supplies BaseSettingsFragment with the vehicle type title and the preference key it stores
 * under.
 */
package unnamed;

import com.renrovel.glass.R;

/**
 * Vehicle type choice.
 */
public class VehicleTypeSettingsFragment extends BaseSettingsFragment {

    @Override
    public int getTitleResId() {
        return R.string.settings_title_vehicle_type;
    }

    @Override
    public String getSettingKey() {
        return "vehicle_type";
    }
}
