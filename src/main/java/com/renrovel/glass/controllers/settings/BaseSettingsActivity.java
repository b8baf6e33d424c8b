package com.renrovel.glass.controllers.settings;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.StringRes;

import com.renrovel.glass.R;
import com.renrovel.glass.controllers.GlassActivity;

import unnamed.ActivityNavigator;
import unnamed.DimensionUtils;

/**
 * Basic class for all Settings activities.
 *
 */
public abstract class BaseSettingsActivity extends GlassActivity {
    // region Constants

    public static final int NO_COLOR = -1;
    /**
     * Colors are parsed once, when the class loads. NO_COLOR marks a title with no accent.
     */
    public static final int DIVIDER_COLOR = Color.parseColor("#393a3f");
    public static final int ACCENT_COLOR = Color.parseColor("#16e083");

    // endregion

    // region Fields

    private LinearLayout rowsContainer;
    private RelativeLayout rootLayout;

    // endregion

    // region Methods

    @Override
    public boolean shouldToggleMenuOnTap() {
        // Taps go to the rows instead of toggling the menu.
        return false;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before the lookups below. rowsContainer must be assigned before
        // loadRows, because subclasses add their rows through it.
        setContentView(R.layout.activity_settings);

        // Getting the top-level layout
        rootLayout = (RelativeLayout) findViewById(R.id.root);
        // Setting title
        TextView titleView = (TextView) findViewById(R.id.settings_title);
        titleView.setText(getString(getTitleResId()));

        // Getting the rows container
        rowsContainer = (LinearLayout) findViewById(R.id.rows_container);

        // Loading rows
        loadRows();
    }

    /**
     * Disable a circle button / background click and etc
     */
    @Override
    public void onStart() {
        super.onStart();

        // Runs after super.onStart, so these settings are applied last.
        hudMenu.setNeedUseCircleButton(false);
        hudMenu.setBackgroundClickable(false);
    }


    private void addDivider() {
        // Adding divider
        View divider = new View(this);
        divider.setBackgroundColor(DIVIDER_COLOR);
        // Full width and 1dp high.
        rowsContainer.addView(divider, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DimensionUtils.toPx(1)));
    }


    /**
     * Creates an empty SettingsRow with optionally defined sub-title
     *
     * @param titleId              Id for the title to show
     * @param detailsId            Id for the details to show
     * @param importantTitle       Color of the title
     * @param transitionToActivity Activity that should start when the user clicks on this option
     */
    private SettingsRow createSettingsRow(
            @StringRes int titleId,
            @StringRes int detailsId,
            int importantTitle,
            final Class transitionToActivity) {
        // Creating a row
        final SettingsRow row = new SettingsRow(this);
        // A negative detailsId means no details, and an empty string is shown without any resource
        // lookup.
        row.setupRow(
                getString(titleId),
                detailsId > -1 ? getString(detailsId) : "",
                importantTitle);
        // Adding row to container
        addRow(row);

        // Opening the target activity on click
        row.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // transitionToActivity is final, so the listener captures the class given when the
                // row was made.
                ActivityNavigator.startActivity(BaseSettingsActivity.this, transitionToActivity);
            }
        });

        return row;
    }

    /**
     * Adds a new row to the list
     */
    public void addRow(View row) {
        // Every row is followed by a divider, so the list also ends with one below the last row.
        rowsContainer.addView(row);
        addDivider();
    }

    /**
     * Creates an empty SettingsRow with optionally defined sub-title
     *
     * @param titleId     Id for the title to show
     * @param detailsText Details text to show
     */
    private SettingsRow createSettingsRowWithText(
            @StringRes int titleId,
            String detailsText,
            int importantTitle,
            final Class transitionToActivity) {
        // Creating a row
        final SettingsRow row = new SettingsRow(this);
        row.setupRow(
                getString(titleId),
                detailsText,
                importantTitle);
        // Adding row to container
        addRow(row);

        // Opening the target activity on click
        row.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ActivityNavigator.startActivity(BaseSettingsActivity.this, transitionToActivity);
            }
        });

        return row;
    }

    /**
     * Creates an empty PremiumRow with optionally defined sub-title
     *
     * @param titleId              Id for the title to show
     * @param detailsId            Id for the details to show
     * @param importantTitle       Color of the title
     */
    private PremiumRow createPremiumRow(
            @StringRes int titleId,
            @StringRes int detailsId,
            int importantTitle
    ) {
        // Creating a row
        final PremiumRow row = new PremiumRow(this);
        // A negative detailsId means no details, and an empty string is shown instead.
        row.setupRow(
                getString(titleId),
                detailsId > -1 ? getString(detailsId) : "",
                importantTitle
        );
        // Adding row to container
        addRow(row);

        // Removing click handler
        row.setOnClickListener(null);

        // Premium rows are left with no click handler.
        return row;
    }

    /**
     * Creates an empty PremiumRow with optionally defined sub-title
     *
     * @param titleId     Id for the title to show
     * @param detailsText Details text to show
     */
    private PremiumRow createPremiumRowWithText(
            @StringRes int titleId,
            String detailsText,
            int importantTitle
    ) {
        // Creating a row
        final PremiumRow row = new PremiumRow(this);
        row.setupRow(
                getString(titleId),
                detailsText,
                importantTitle);
        // Adding row to container
        addRow(row);

        // Removing click handler
        row.setOnClickListener(null);

        return row;
    }


    public PremiumRow addPremiumRow(@StringRes int titleId, @StringRes int detailsId) {
        // Premium titles always use the accent color.
        return createPremiumRow(titleId, detailsId, ACCENT_COLOR);
    }

    public PremiumRow addPremiumRowWithSubtitle(@StringRes int titleId, String detailsText) {
        return createPremiumRowWithText(titleId, detailsText, ACCENT_COLOR);
    }

    public SettingsRow addSettingsRow(
            @StringRes int titleId,
            @StringRes int detailsId,
            boolean importantTitle,
            Class transitionToActivity) {
        // true maps to ACCENT_COLOR and false to NO_COLOR.
        return createSettingsRow(titleId, detailsId, importantTitle ? ACCENT_COLOR : NO_COLOR, transitionToActivity);
    }

    public SettingsRow addSettingsRowWithSubtitle(
            @StringRes int titleId,
            String detailsText,
            boolean importantTitle,
            Class transitionToActivity) {
        return createSettingsRowWithText(titleId, detailsText, importantTitle ? ACCENT_COLOR : NO_COLOR, transitionToActivity);

    }

    /**
     * The menu's close button leaves through finishSettings, so the pickers can save first.
     */
    @Override
    public void onCloseClicked() {
        finishSettings();
    }

    /**
     * Called when an option is chosen or the screen is closed; hands on to onConfirm.
     */
    public void finishSettings() {
        onConfirm();
    }

    /**
     * Closes the screen.
     */
    public void onConfirm() {
        super.onCloseClicked();
    }

    /**
     * This method always called when the activity should load row boxes.
     */
    public abstract void loadRows();

    @StringRes
    public abstract int getTitleResId();

    // endregion
}
