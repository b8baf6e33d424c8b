/*
 * Settings screen built entirely by fillRows, which clears and re-adds every row from the state
 * manager's presenters and premium status. Rows built by addTypeRow are kept by type so
 * refreshRows can give each one its current presenter and premium flag. Rebuilds are triggered by
 * the user row's callback, by the back stack returning this page to the top, by the premium page's
 * result and by map data deletion. The back stack listener is added in buildContent and removed in
 * onDestroyView.
 */
package unnamed;

import android.view.View;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentManager;

import com.renrovel.HWSDK.HWCore;
import com.renrovel.HWSDK.HWError;
import com.renrovel.HWSDK.HWSettingsPresenter;
import com.renrovel.HWSDK.SettingsPagePresenter;
import com.renrovel.glass.R;
import com.renrovel.glass.controllers.settings.SettingsPage;
import com.renrovel.glass.controllers.settings.SettingsRow;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The main settings page: the user row, premium, one row per setting (each opening its subpage)
 * and the offline map data. Subtitles come from the settings presenters and are refreshed each
 * time this page is on top again.
 */
public class RootSettingsPage extends SettingsPage {

    /**
     * Settings rows by settings type, so refreshRows can hand each row a fresh presenter.
     */
    public Map<String, SettingsRow> settingsRows = new LinkedHashMap<>();

    /**
     * Kept so onDestroyView can remove exactly this listener; null when none is registered.
     */
    public FragmentManager.OnBackStackChangedListener backStackListener;

    @Override
    public int getTitleResId() {
        return R.string.settings_title;
    }

    @Override
    public void buildContent(View view) {
        fillRows();

        // A page opened from a row is added on top of this one, so this page is not resumed when
        // it closes: the back stack change is the moment to show the new values.
        backStackListener = new FragmentManager.OnBackStackChangedListener() {
            @Override
            public void onBackStackChanged() {
                // Fires for every back stack change, including those that put a page over this
                // one; the top check skips those.
                if (presenter.getTopFragment() == RootSettingsPage.this) {
                    fillRows();
                }
            }
        };
        // Registered once per view; without the removal in onDestroyView, each new view would add
        // another listener.
        requireFragmentManager().addOnBackStackChangedListener(backStackListener);
    }

    @Override
    public void onDestroyView() {
        // The null check covers a view where no listener was registered, and clearing the field
        // makes a repeated call remove nothing.
        if (backStackListener != null) {
            requireFragmentManager().removeOnBackStackChangedListener(backStackListener);
            backStackListener = null;
        }

        super.onDestroyView();
    }

    /**
     * Builds all rows again. Used after a login, logout or purchase changes what the page shows, and
     * when a page opened from here closes (the profile page may have renamed or deleted the user).
     */
    public void fillRows() {
        // The page rows and the type map are both cleared first, so a rebuild never keeps a stale
        // row reference.
        clearRows();
        settingsRows.clear();

        SettingsPagePresenter settings = getStateManager().getSettingsManager();

        if (settings.isNeedLogin()) {
            // The user row gets fillRows as its callback, so a change made through it rebuilds the
            // whole page; refresh is called on the new row at once.
            addUserRow(getStateManager().getUserPresenter(), this::fillRows).refresh();
        }

        // Premium users see their end-date text; everyone else gets an action row that opens the
        // premium page.
        if (getStateManager().getPremiumStatus().isPremium()) {
            addAccentPremiumRowWithText(R.string.premium_title, getStateManager().getUserPresenter().getPremiumFinishDateTitle());
        } else {
            addActionRow(getString(R.string.settings_title_premium), ACCENT_COLOR, this::openPremium);
        }

        // Rows appear in call order, and each starts with an empty subtitle until refreshRows
        // gives it its presenter.
        addTypeRow(R.string.settings_title_measure, "measure", MeasureSettingsFragment.class);
        addTypeRow(R.string.settings_title_language, "language", LanguageSettingsFragment.class);
        addTypeRow(R.string.settings_title_vehicle_type, "vehicle_type", VehicleTypeSettingsFragment.class);
        addTypeRow(R.string.settings_title_engine_type, "engine_type", EngineTypeSettingsFragment.class);
        addTypeRow(R.string.settings_title_fuel_consumption, "fuel_consumption", FuelConsumptionModeSettingsFragment.class);
        addTypeRow(R.string.settings_title_fuel_price, "fuel_price", FuelPriceModeSettingsFragment.class);
        addTypeRow(R.string.settings_title_background_work, "background_mode", BackgroundModeSettingsFragment.class);
        addTypeRow(R.string.settings_auto_reset, "auto_reset", AutoResetSettingsFragment.class);
        addTypeRow(R.string.settings_title_change_currency, "currency", CurrencySettingsFragment.class);

        // The map info title is read once per rebuild, so it changes on screen only when fillRows
        // runs again, as it does after clearMapsData.
        addInfoRow(settings.getMapDataInfoTitle(), NO_COLOR);
        addActionRow(getString(R.string.settings_clear_maps_data), NO_COLOR, this::clearMapsData);

        // Must run after every addTypeRow, since it touches only rows already in settingsRows.
        refreshRows();
    }

    public SettingsRow addTypeRow(int titleResId, String type, Class pageClass) {
        // The type string is both the presenter key here and the key in settingsRows, so
        // refreshRows can look the presenter up again.
        HWSettingsPresenter settingsPresenter = getStateManager().getSettingsManager().getSettingsForType(type);

        SettingsRow row = addAccentSettingsRowWithText(titleResId, "", false, pageClass, settingsPresenter);
        settingsRows.put(type, row);

        return row;
    }

    /**
     * Each row gets the current presenter of its type, which also refreshes its subtitle and PRO
     * label. The label shows only while premium is enabled in the app config.
     */
    public void refreshRows() {
        SettingsPagePresenter settings = getStateManager().getSettingsManager();
        boolean premiumEnabled = getStateManager().getAppConfig().isEnabledPremium();

        for (Map.Entry<String, SettingsRow> entry : settingsRows.entrySet()) {
            // Set before setPresenter so the refresh that setPresenter triggers sees the current
            // premium setting.
            entry.getValue().premiumEnabled = premiumEnabled;
            // The presenter is fetched again rather than reusing the one given at creation, so a
            // replaced presenter is picked up.
            entry.getValue().setPresenter(settings.getSettingsForType(entry.getKey()));
        }
    }

    /**
     * The rows are built again when the premium page closes, so a purchase shows at once.
     */
    public void openPremium() {
        PageFragment premiumFragment = new PremiumFragment();
        // Only the fact that the premium page closed matters; the result value is ignored.
        premiumFragment.attachPresenterWithCallback(presenter, R.layout.page_premium, null, new FragmentNavigator.ResultCallback() {
            @Override
            public void onResult(Object result) {
                // The view may be gone by the time the premium page closes, and rebuilding then
                // would touch rows that no longer exist.
                if (getView() != null) {
                    fillRows();
                }
            }
        });

        presenter.showStandard(premiumFragment);
    }

    /**
     * Deletes the downloaded map data behind a loading dialog; the info row is rebuilt afterwards.
     * The completion already arrives on the main thread.
     */
    public void clearMapsData() {
        LoadingDialog loadingDialog = LoadingDialog.create(getActivity());
        // Shown before the request and dismissed first in the completion, even if the page was
        // detached in the meantime.
        loadingDialog.show();

        getStateManager().getSettingsManager().clearMapsData(new HWCore.ErrorBlock() {
            @Override
            public void call(@Nullable HWError error) {
                loadingDialog.dismiss();

                // Once the page is detached there is no view to rebuild and no context for an
                // error message.
                if (!isAdded()) {
                    return;
                }

                if (error != null) {
                    showError(error);
                }

                // The rows are rebuilt whether or not the deletion failed, so the info row always
                // shows the presenter's current figure.
                fillRows();
            }
        });
    }
}
