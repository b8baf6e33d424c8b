/*
 * Lists every vehicle type as a checkable row and stores the picked one in the settings. The rows
 * and vehicleTypes both follow the enum's declaration order, so position n selects the nth
 * constant. getSelectedIndex finds the stored type's index in that same list.
 */
package com.renrovel.glass.controllers.settings;

import com.renrovel.glass.R;

import java.util.Arrays;
import java.util.List;

import unnamed.VehicleType;

public class VehicleTypeSettingsGlassActivity extends CheckableSettingsGlassActivity {
    private final List<VehicleType> vehicleTypes = java.util.Arrays.asList(VehicleType.values());

    @Override
    public void loadRows() {
        for (VehicleType type : VehicleType.values()) {
            addCheckableRow(type.getLabelResId());
        }
    }

    @Override
    public int getSelectedIndex() {
        return vehicleTypes.indexOf(getSettings().getVehicleType());
    }

    @Override
    public void onOptionSelected(int position) {
        getSettings().setVehicleType(vehicleTypes.get(position));
    }

    @Override
    public int getTitleResId() {
        return R.string.settings_title_vehicle_type;
    }

    @Override
    public String getScreenName() {
        return "vehicle_type";
    }
}
