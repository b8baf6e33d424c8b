/*
 * Lists every auto-reset mode as a checkable row and saves the tapped one in settings. Rows follow
 * the enum order, so a row's position is also its index in the options list.
 */
package com.renrovel.glass.controllers.settings;

import com.renrovel.glass.R;

import java.util.Arrays;
import java.util.List;

import unnamed.AutoResetMode;

/**
 * Provides a list of options for automatically resetting trip measurements
 *
 */
public class AutoResetSettingsGlassActivity extends CheckableSettingsGlassActivity {
    private final List<AutoResetMode> options = Arrays.asList(AutoResetMode.values());

    @Override
    public void loadRows() {
        for (AutoResetMode autoResetMethod : AutoResetMode.values()) {
            // Adding row for each available option
            addCheckableRow(autoResetMethod.getTitleResId());
        }
    }

    @Override
    public int getSelectedIndex() {
        // indexOf gives the saved mode's row position. A mode not found in the list gives -1,
        // which matches no row, so no row starts checked.
        return options.indexOf(getSettings().getAutoResetMode());
    }

    @Override
    public void onOptionSelected(int selectedIndex) {
        getSettings().setAutoResetMode(options.get(selectedIndex));
    }

    @Override
    public int getTitleResId() {
        return R.string.settings_auto_reset;
    }

    @Override
    public String getScreenName() {
        return "auto_reset";
    }
}
