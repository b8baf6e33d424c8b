/*
 * A settings page with two checkable rows, built in refreshVariants. A click on the first row
 * selects the presenter's automatic variant through the settings manager, syncs the settings once
 * that completes, and closes the page. A click on the second row opens a picker that shares the
 * same setting presenter; when the picker reports back, this page rebuilds its rows from the
 * presenter. Subclasses change the title, setting key, row titles and picker through the
 * overridable hooks.
 */
package unnamed;

import android.view.View;

import com.renrovel.HWSDK.HWCore;
import com.renrovel.glass.R;
import com.renrovel.glass.controllers.settings.CheckableRow;

/**
 * Fuel consumption: automatic (measured while driving) or a manual value set in the picker page.
 * Row 0 is automatic, row 1 is manual; the manual row carries the PRO label when the presenter
 * asks for it.
 */
public class FuelConsumptionModeSettingsFragment extends BaseSettingsFragment {

    @Override
    public int getTitleResId() {
        return R.string.settings_title_fuel_consumption;
    }

    @Override
    public String getSettingKey() {
        return "fuel_consumption";
    }

    @Override
    public int getSelectedIndex() {
        // The index matches the row order in refreshVariants: the automatic row first, the manual
        // row second.
        return settingPresenter.isAutoValue() ? 0 : 1;
    }

    /**
     * The manual row shows the current value with its units while the value is manual.
     */
    @Override
    public void refreshVariants(View v) {
        addOptionRow(getString(getAutoTitleResId()));

        CheckableRow manualRow = addOptionRow(getString(getManualTitleResId()));
        if (!settingPresenter.isAutoValue()) {
            // The subtitle shows the value and units, separated by a space.
            manualRow.setSubtitle(String.format("%s %s", settingPresenter.getValueTitle(), settingPresenter.getUnitsTitle()));
        }
        manualRow.setPremium(settingPresenter.isNeedShowPro());
    }

    /**
     * Only position 0 is a variant here: the automatic one.
     */
    @Override
    public void selectVariantAt(int position) {
        // position is not read; any call selects the automatic variant.
        getStateManager().getSettingsManager().selectVariant(settingPresenter.getAutoVariant(), new HWCore.EmptyBlock() {
            @Override
            public void call() {
                // The sync starts only after the settings manager reports the selection done, so
                // it sends the new choice.
                getStateManager().getSettingsSync().updateSettings();
            }
        });
    }

    /**
     * Automatic is selected at once and closes the page. Manual opens the picker and keeps this
     * page, whose rows are rebuilt when the picker closes.
     */
    @Override
    public void onClick(View v) {
        // Compares view identity with the rows list. This relies on that list holding the two
        // option rows in the order refreshVariants adds them.
        if (rows.get(0) == v) {
            // The check marks change immediately, before the selection finishes and the page
            // closes.
            rows.get(0).setChecked(true);
            rows.get(1).setChecked(false);

            selectVariantAt(0);
            closePage();
        } else if (rows.get(1) == v) {
            openPicker();
        }
    }

    protected int getAutoTitleResId() {
        return R.string.settings_title_fuel_consumption_auto;
    }

    protected int getManualTitleResId() {
        return R.string.settings_title_fuel_consumption_manual;
    }

    protected PageFragment createPicker() {
        return new FuelConsumptionSettingsFragment();
    }

    public void openPicker() {
        PageParams params = new PageParams();
        // The picker edits this same presenter, so the rows rebuilt on return show the value
        // chosen there.
        params.put(PRESENTER_KEY, settingPresenter);

        PageFragment picker = createPicker();
        picker.attachPresenterWithCallback(presenter, R.layout.page_settings, params, new FragmentNavigator.ResultCallback() {
            @Override
            public void onResult(Object result) {
                // The picker may report back after this page's view is gone; the rebuild is
                // skipped then.
                if (getView() != null) {
                    buildContent(getView());
                }
            }
        });

        presenter.showStandard(picker);
    }
}
