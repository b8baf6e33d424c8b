package com.renrovel.glass.controllers.settings;

import android.view.View;

import androidx.annotation.StringRes;

import java.util.List;

import unnamed.CollectionUtils;

/**
 * Base class for settings activities with a list of checkable options
 *
 */
public abstract class CheckableSettingsGlassActivity extends BaseSettingsActivity implements View.OnClickListener {

    // region Fields
    public List<CheckableRow> rows = CollectionUtils.newList();
    // endregion

    // region Methods

    public CheckableRow addCheckableRow(@StringRes int titleId) {
        // Creating a new row and adding him to a container
        final CheckableRow row = new CheckableRow(this);
        // The check state below compares getSelectedIndex with rows.size(). That size equals this
        // row's index only because the row is added to rows after the check. getSelectedIndex is
        // called once per row.
        row.setupRow(getString(titleId));
        addRow(row);

        // Setting row state
        row.setChecked(getSelectedIndex() == rows.size());
        // Adding the row to a list of rows
        rows.add(row);

        // Adding click listner to a row
        row.setOnClickListener(this);

        // Returning the row template
        return row;
    }

    /**
     * The subtitle and premium flag are applied after the row is added and its check state is set.
     */
    public CheckableRow addCheckableRowWithSubtitle(@StringRes int titleId, String subText, boolean isPremiumOption) {
        CheckableRow row = addCheckableRow(titleId);
        row.setSubtitle(subText);
        row.setPremium(isPremiumOption);
        return row;
    }

    public CheckableRow addCheckableRowWithTitle(String titleText) {
        // Creating a new row and adding him to a container
        final CheckableRow row = new CheckableRow(this);
        row.setupRow(titleText);
        addRow(row);

        // Setting row state
        row.setChecked(getSelectedIndex() == rows.size());
        // Adding the row to a list of rows
        rows.add(row);

        // Adding click listner to a row
        row.setOnClickListener(this);

        // Returning the row template
        return row;
    }

    /**
     * Returns the index of the currently selected option.
     */
    public abstract int getSelectedIndex();

    /**
     * The unique name of Analytics screen name
     */
    public abstract String getScreenName();

    /**
     * This method is called when some option has been selected and the current screen should be closed.
     */
    public abstract void onOptionSelected(int selectedIndex);

    /**
     * When some row is clicked then this method is fired
     */
    @Override
    public void onClick(View view) {
        // A click on a view that is not in rows unchecks every row and selects nothing, yet the
        // screen still closes.
        for (int i = 0; i < rows.size(); i++) {
            CheckableRow row = rows.get(i);
            if (row == view) {
                row.setChecked(true);
                onOptionSelected(i);
            } else {
                row.setChecked(false);
            }
        }

        // The screen closes after every click, even when onOptionSelected has started another
        // activity.
        this.finishSettings();
    }

    @Override
    public void onStart() {
        super.onStart();

        // Each subclass reports under its own getScreenName each time the screen starts.
        getHudController().getAnalytics().trackScreen(getScreenName());
    }

    // endregion
}
