/*
 * Overrides the base settings page so that its variants, selected index and rows come from
 * currencyVariants. refreshVariants fills that field asynchronously, then lets the base class
 * build the rows.
 */
package unnamed;

import android.view.View;

import com.renrovel.HWSDK.HWError;
import com.renrovel.HWSDK.HWSettingsVariantPresenter;
import com.renrovel.HWSDK.HWSettingsVariantPresenterArray;
import com.renrovel.HWSDK.SettingsPagePresenter;
import com.renrovel.glass.R;

/**
 * Currency choice. The currencies are not the presenter's own variants: they are loaded from the
 * settings page presenter when the page is built, behind a loading dialog.
 */
public class CurrencySettingsFragment extends BaseSettingsFragment {

    /**
     * Null until the settings manager answers successfully. getSelectedIndex iterates it, so it
     * needs this set first.
     */
    public HWSettingsVariantPresenterArray currencyVariants;

    @Override
    public int getTitleResId() {
        return R.string.settings_title_change_currency;
    }

    @Override
    public String getSettingKey() {
        return "currency";
    }

    @Override
    public HWSettingsVariantPresenterArray getVariants() {
        return currencyVariants;
    }

    /**
     * The selected currency is the variant that reports itself selected.
     */
    @Override
    public int getSelectedIndex() {
        // Returns the position of the first variant that reports itself selected; the third of
        // five gives 2. Returns -1 when none does.
        int index = 0;
        for (HWSettingsVariantPresenter variant : currencyVariants) {
            if (variant.isSelected()) {
                return index;
            }
            index++;
        }
        return -1;
    }

    /**
     * The rows are added on the UI thread once the variants arrive. An error is shown as a toast
     * and leaves the list empty; a page closed meanwhile is left alone.
     */
    @Override
    public void refreshVariants(View v) {
        // The dialog is dismissed inside the posted runnable on every path, including when the
        // page has already gone.
        LoadingDialog loadingDialog = LoadingDialog.create(getActivity());
        loadingDialog.show();

        getStateManager().getSettingsManager().findCurrencyVariants(new SettingsPagePresenter.FindCurrencyBlock() {
            @Override
            public void call(HWSettingsVariantPresenterArray variants, HWError error) {
                // Posting to the view moves the answer onto the UI thread, since the block may be
                // called on another thread.
                v.post(new Runnable() {
                    @Override
                    public void run() {
                        loadingDialog.dismiss();

                        // A detached fragment has no activity to show an error or rows in, so it
                        // returns once the dialog is closed.
                        if (!isAdded()) {
                            return;
                        }

                        if (error != null) {
                            showError(error);
                            return;
                        }

                        currencyVariants = variants;
                        // The base refresh runs only now, with currencyVariants set, so it builds
                        // rows from them. The qualified super call is needed because this code is
                        // inside an anonymous class.
                        CurrencySettingsFragment.super.refreshVariants(v);
                    }
                });
            }
        });
    }
}
