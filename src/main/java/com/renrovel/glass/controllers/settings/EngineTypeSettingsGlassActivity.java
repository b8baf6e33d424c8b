/*
 * Offers every engine type as a checkable row and saves the tapped one in settings. Rows follow
 * the enum order, which keeps a row's index equal to its index in the options list.
 */
package com.renrovel.glass.controllers.settings;

import com.renrovel.glass.R;

import java.util.Arrays;
import java.util.List;

import unnamed.EngineType;

/**
 * Provides a list of possible engine types and allows user to choose one
 *
 */
public class EngineTypeSettingsGlassActivity extends CheckableSettingsGlassActivity {
    private final List<EngineType> options = Arrays.asList(EngineType.values());

    @Override
    public void loadRows() {
        for (EngineType engineType : EngineType.values()) {
            // Adding row for each available option
            addCheckableRow(engineType.getTitleResId());
        }
    }

    @Override
    public int getSelectedIndex() {
        // A saved type not in the list yields -1, so every row starts unchecked.
        return options.indexOf(getSettings().getEngineType());
    }

    @Override
    public void onOptionSelected(int selectedIndex) {
        getSettings().setEngineType(options.get(selectedIndex));
    }

    @Override
    public int getTitleResId() {
        return R.string.settings_title_engine_type;
    }

    @Override
    public String getScreenName() {
        return "engine_type";
    }
}
