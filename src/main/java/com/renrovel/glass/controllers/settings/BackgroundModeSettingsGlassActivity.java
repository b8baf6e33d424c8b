/*
 * Shows each background mode as a checkable row and saves the tapped one. Tapping replaces the
 * base click handling. When the choice moves to the Yes mode from any other mode, a non-cancelable
 * warning dialog appears, and the screen closes only after its button is pressed. Every other tap
 * closes the screen at once.
 */
package com.renrovel.glass.controllers.settings;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;

import com.renrovel.glass.R;

import java.util.Arrays;
import java.util.List;

import unnamed.BackgroundMode;

/**
 * Provides a list of possible options for holding the application working in background
 *
 */
public class BackgroundModeSettingsGlassActivity extends CheckableSettingsGlassActivity {
    private final List<BackgroundMode> options = Arrays.asList(BackgroundMode.values());

    @Override
    public void loadRows() {
        for (BackgroundMode backgroundMode : BackgroundMode.values()) {
            // Adding row for each available option
            addCheckableRow(backgroundMode.getTitleResId());
        }
    }

    @Override
    public int getSelectedIndex() {
        return options.indexOf(getSettings().getBackgroundMode());
    }

    @Override
    public void onOptionSelected(int selectedIndex) {
        getSettings().setBackgroundMode(options.get(selectedIndex));
    }

    @Override
    public void onClick(View v) {
        boolean needShowDialog = false;

        // Walks all rows so the tapped row ends checked and every other row unchecked.
        for (int i = 0; i < rows.size(); i++) {
            CheckableRow row = rows.get(i);

            if (row == v) {
                row.setChecked(true);

                // If we're changing from `No` to `Yes` than show warning
                if (row.titleLabel.getText().toString().equalsIgnoreCase(getString(R.string.settings_background_work_yes)) &&
                        getSettings().getBackgroundMode() != BackgroundMode.Yes) {
                    // The Yes row is recognised by its label text, compared case-insensitively
                    // with the Yes string, not by its index.
                    needShowDialog = true;
                }

                // Saving happens only after the check above, so getBackgroundMode there still
                // returned the previous mode. Saving first would make the warning never appear.
                onOptionSelected(i);
            } else {
                row.setChecked(false);
            }
        }

        if (needShowDialog) {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.
                    setTitle(R.string.background_working_warning_title).
                    setMessage(R.string.background_working_warning_message).
                    setCancelable(false).
                    setNegativeButton(R.string.background_working_warning_OK_button, new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                            dialog.cancel();
                            // Closing runs from the dialog button, so the screen stays open until
                            // the warning is acknowledged.
                            BackgroundModeSettingsGlassActivity.this.finishSettings();
                        }
                    });
            AlertDialog alert = builder.create();
            alert.show();
        } else {
            this.finishSettings();
        }
    }

    @Override
    public int getTitleResId() {
        return R.string.settings_title_background_work;
    }

    @Override
    public String getScreenName() {
        return "background_mode";
    }
}
