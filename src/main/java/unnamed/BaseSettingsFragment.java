/*
 * buildContent picks the presenter, clears the old rows and adds one row per variant, so a row's
 * position in rows is its variant index. onClick relies on that index to select the tapped
 * variant. The settings manager's completion block pushes the settings to the glasses, while the
 * page pops itself at once without waiting for that block.
 */
package unnamed;

import android.view.View;

import com.renrovel.HWSDK.HWCore;
import com.renrovel.HWSDK.HWSettingsPresenter;
import com.renrovel.HWSDK.HWSettingsVariantPresenter;
import com.renrovel.HWSDK.HWSettingsVariantPresenterArray;
import com.renrovel.glass.controllers.settings.CheckableRow;
import com.renrovel.glass.controllers.settings.SettingsPage;

import java.util.ArrayList;
import java.util.List;

/**
 * Settings page with a list of checkable options, one per variant of a settings presenter. A tap
 * checks the row, selects its variant and closes the page.
 */
public abstract class BaseSettingsFragment extends SettingsPage implements View.OnClickListener {

    public HWSettingsPresenter settingPresenter;

    /**
     * Row i stands for variant i of getVariants().
     */
    public List<CheckableRow> rows = new ArrayList<>();

    /**
     * The settings type this page edits, as SettingsPagePresenter.getSettingsForType takes it.
     */
    public abstract String getSettingKey();

    /**
     * The presenter handed over by the row that opened this page is used; without one, the
     * presenter is looked up by getSettingKey.
     */
    @Override
    public void buildContent(View view) {
        settingPresenter = handedPresenter != null ? handedPresenter : getStateManager().getSettingsManager().getSettingsForType(getSettingKey());

        // Both the local list and the page's row views are cleared, so the rebuild starts at index
        // 0 and positions keep matching variant indices.
        rows.clear();
        clearRows();

        refreshVariants(view);
    }

    public HWSettingsVariantPresenterArray getVariants() {
        return settingPresenter.getVariants();
    }

    /**
     * Index of the checked row; -1 leaves every row unchecked.
     */
    public int getSelectedIndex() {
        return settingPresenter.getSelectedVariantIndex();
    }

    /**
     * The settings are pushed to the glasses once the selection has completed.
     */
    public void selectVariantAt(int position) {
        // The variants are fetched again here, so position must be valid in the current variant
        // array.
        HWSettingsVariantPresenter variant = getVariants().get(position);

        getStateManager().getSettingsManager().selectVariant(variant, new HWCore.EmptyBlock() {
            @Override
            public void call() {
                // Runs only once the selection has completed, so the glasses get the newly
                // selected value.
                getStateManager().getSettingsSync().updateSettings();
            }
        });
    }

    /**
     * Rows are added in variant order.
     */
    public void refreshVariants(View v) {
        for (HWSettingsVariantPresenter variant : getVariants()) {
            addVariantRow(variant);
        }
    }

    public CheckableRow addVariantRow(HWSettingsVariantPresenter variant) {
        return addOptionRow(variant.getValueTitle());
    }

    /**
     * The row is checked when getSelectedIndex equals its position, which is rows.size() before
     * it is added to rows.
     */
    public CheckableRow addOptionRow(String title) {
        CheckableRow row = new CheckableRow(getContext());
        row.setupRow(title);
        addRow(row);

        // Example: with a selected index of 1, the first row (rows.size() is 0) stays unchecked
        // and the second (size 1) is checked. Moving this after rows.add would shift every check
        // by one.
        row.setChecked(getSelectedIndex() == rows.size());
        rows.add(row);

        row.setOnClickListener(this);

        return row;
    }

    @Override
    public void onClick(View v) {
        // Rows are matched to the tapped view by reference. A view not found in rows unchecks
        // every row and selects nothing, but the page still closes.
        for (int i = 0; i < rows.size(); i++) {
            CheckableRow row = rows.get(i);
            if (row == v) {
                row.setChecked(true);
                selectVariantAt(i);
            } else {
                row.setChecked(false);
            }
        }

        closePage();
    }

    public void closePage() {
        presenter.popBackStack();
    }
}
